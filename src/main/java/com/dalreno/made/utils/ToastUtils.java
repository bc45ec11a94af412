/*
 * Holds one ToastUtils made by init, using the application context when there is one. Later init
 * calls return that instance. show cancels any toast still showing before it makes and shows a
 * short new one.
 */
package com.dalreno.made.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new message replaces the one showing.
 */
public class ToastUtils {

    @SuppressLint("StaticFieldLeak")
    private static ToastUtils instance;
    private final Context context;
    private Toast toast;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static synchronized ToastUtils init(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void show(String message) {
        // A null message shows nothing and leaves the current toast alone.
        if (message == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}

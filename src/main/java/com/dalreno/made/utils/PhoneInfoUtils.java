/*
 * Reads two facts from Android system services: the installed version name through PackageManager,
 * and whether this app's process is in the foreground through the running-process list. Both
 * methods are static and keep no state. isAppOnForeground takes its context from MyApplication, so
 * the application instance must exist before it is called.
 */
package com.dalreno.made.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dalreno.made.application.MyApplication;

import java.util.List;

/**
 * Facts about the app on this phone: its version name and whether it is in the foreground.
 */
public class PhoneInfoUtils {

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives an empty name instead of an exception.
            return "";
        }
    }

    public static boolean isAppOnForeground() {
        Context context = MyApplication.getInstance().getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}

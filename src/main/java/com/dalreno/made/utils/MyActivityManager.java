/*
 * Keeps the open activities in one static list shared across the process; addActivity skips an
 * activity that is already listed, so each appears at most once, and removeActivity drops it
 * again.
 */
package com.dalreno.made.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (BaseActivity adds and removes itself).
 */
public class MyActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}

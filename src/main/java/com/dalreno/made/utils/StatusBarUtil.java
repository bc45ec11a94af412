package com.dalreno.made.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Light (dark-icon) status bar: StatusBarLightMode(activity) tells whether the system supports it,
 * StatusBarLightMode(activity, supported, dark) turns dark icons on or off.
 */
public class StatusBarUtil {

    public static boolean StatusBarLightMode(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void StatusBarLightMode(Activity activity, boolean isSign, boolean dark) {
        if (!isSign || activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}

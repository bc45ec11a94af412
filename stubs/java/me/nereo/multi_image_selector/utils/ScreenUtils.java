// Stand-in for ScreenUtils of multi-image-selector (me.nereo, not served): the screen size in pixels.
package me.nereo.multi_image_selector.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

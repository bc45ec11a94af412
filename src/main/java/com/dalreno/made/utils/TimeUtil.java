/*
 * Formats a playback duration for display.
 */
package com.dalreno.made.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String msTotime(long ms) {
        // Sub-second remainders are dropped: 3,723,500 ms is 3723 s, which is 1 hour, giving
        // 1:02:03; 59,999 ms gives 00:59.
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}

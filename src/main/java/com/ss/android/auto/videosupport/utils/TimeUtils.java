package com.ss.android.auto.videosupport.utils;

import java.util.Locale;

/**
 * Formats play positions for the player controls.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Formats a time in milliseconds as mm:ss, or hh:mm:ss from one hour on.
     */
    public static String formatTime(long millis) {
        // Negative input counts as 0 and the part below a second is dropped; for example, 3725999
        // ms is 3725 s, which is 1 h 2 min 5 s, printed as 01:02:05.
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        // Below an hour only minutes and seconds show; for example, 59999 ms gives 00:59.
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}

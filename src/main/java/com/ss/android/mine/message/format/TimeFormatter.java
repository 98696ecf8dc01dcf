/*
 * Formats a message timestamp as a date string, choosing the pattern by whether it falls in the
 * current year and on today's day of the year.
 */
package com.ss.android.mine.message.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeFormatter {
    private static final String TAG = "";

    public static String formatTime(long time) {
        // 秒级时间戳转为毫秒
        if (time > 1400000000L && time < 1400000000000L) {
            time *= 1000;
        }
        long now = System.currentTimeMillis();
        Calendar nowCal = Calendar.getInstance();

        long yesterdayTime = now - 24 * 3600 * 1000;
        Calendar yesterday = toCalendar(yesterdayTime);
        yesterday = clearTime(yesterday);

        Calendar thisWeek = toCalendar(now);
        thisWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        thisWeek = clearTime(thisWeek);

        Calendar other = toCalendar(time);
        SimpleDateFormat sdf;
        // Day of the year is compared only after the year matches, so the same date in a different
        // year falls through to yyyy-MM-dd.
        if (nowCal.get(Calendar.YEAR) == other.get(Calendar.YEAR)) {
            if (nowCal.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)) {
                sdf = new SimpleDateFormat("", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("", Locale.getDefault());
            }
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        return sdf.format(time);
    }

    private static Calendar toCalendar(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal;
    }

    /**
     * Zeroes the hour, minute, second and millisecond in place and returns the same instance.
     */
    private static Calendar clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}

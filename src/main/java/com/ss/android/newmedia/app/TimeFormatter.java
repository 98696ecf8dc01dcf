/*
 * Turns timestamps into short Chinese relative-time labels. formatTimestampString takes seconds
 * and steps through bands: just now, minutes ago, hours ago, yesterday, the day before, and 3 to 9
 * days ago. Older times get a month-day or full date. formatRelativeTime takes milliseconds, uses
 * string resources for up to a day and then a yyyy-MM-dd date. The formatters and the two
 * calendars are static and shared by every call.
 */
package com.ss.android.newmedia.app;

import android.content.Context;

import com.ss.android.autoprice.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {
    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat fullDateFormat;
    /**
     * Reused rather than allocated per call. Each call resets the calendars with setTimeInMillis
     * before reading their fields.
     */
    private static Calendar nowCalendar = Calendar.getInstance();
    private static SimpleDateFormat monthDayFormat;
    private static Calendar targetCalendar = Calendar.getInstance();
    private static SimpleDateFormat timeOfDayFormat;

    static {
        timeOfDayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        monthDayFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
        fullDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
    }

    /**
     * 格式化 timestampString 时间显示
     *
     * @param timestampString 时间戳，秒为单位
     */
    public static String formatTimestampString(String timestampString) {
        long timestamp;

        try {
            // Input is in seconds and is scaled to milliseconds. An unparsable or null string
            // falls back to the current time, which yields "刚刚". Example: a value 90 seconds old
            // gives diff 90000, and 90000/60000 = 1, so the result is "1分钟前".
            timestamp = Long.parseLong(timestampString) * 1000L;
        } catch (Exception e) {
            timestamp = System.currentTimeMillis();
        }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;

        if (diff < 60000L) { // 一分钟以内
            return "刚刚";
        } else if (diff < 3600000L) { // 一小时以内
            return String.format(Locale.getDefault(), "%d分钟前", diff / 60000L);
        } else if (diff < 86400000L) { // 一天以内
            return String.format(Locale.getDefault(), "%d小时前", diff / 3600000L);
        }

        Calendar now = nowCalendar;
        now.setTimeInMillis(currentTime);
        Calendar target = targetCalendar;
        target.setTimeInMillis(timestamp);

        // Day checks compare DAY_OF_YEAR within the same year only. A December timestamp seen in
        // January therefore skips the yesterday and days-ago labels and gets the full date.
        // Example: now on day 100 and target on day 95 gives "5天前".
        boolean isYesterDay = now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR) + 1;

        if (isYesterDay) {
            return String.format(Locale.getDefault(), "昨天 %s", timeOfDayFormat.format(target.getTime()));
        }

        boolean isBeforeYesterDay = now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR) + 2;

        if (isBeforeYesterDay) {
            return String.format(Locale.getDefault(), "前天 %s", timeOfDayFormat.format(target.getTime()));
        }

        // 三天至九天
        boolean isDaysAgo = now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) <= 9
                && now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) >= 3;

        if (isDaysAgo) {
            int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            return String.format(Locale.getDefault(), "%d天前", days);
        }

        // Older dates in the current year show only month and day; dates from other years include
        // the year.
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            return monthDayFormat.format(target.getTime());
        }

        return fullDateFormat.format(target.getTime());
    }

    public static String formatRelativeTime(Context context, long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;

        // These thresholds are inclusive, so exactly 60000 ms still falls in the first band and
        // exactly 3600000 ms in the minutes band. Beyond one day the raw time is formatted as
        // yyyy-MM-dd.
        if (diff <= 60000L) {
            return context.getString(R.string.ob);
        }

        if (diff <= 3600000L) {
            return context.getString(R.string.q_, diff / 60000);
        }

        if (diff <= 86400000L) {
            return context.getString(R.string.mx, diff / 3600000);
        }

        return isoDateFormat.format(new Date(time));
    }
}

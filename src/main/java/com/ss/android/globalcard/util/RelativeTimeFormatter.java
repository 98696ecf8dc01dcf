/*
 * Turns timestamps into short Chinese display strings. Recent times read as just now, minutes ago
 * or hours ago; older ones as yesterday or the day before with a clock time, then a day count,
 * then a month-day or full date. The class also builds a today/yesterday/date label and an mm:ss
 * duration. formatRelativeTime takes milliseconds, while formatTimeString, formatDateLabel,
 * isSameYear and formatMonthDay take seconds and multiply by 1000. Every method reuses the same
 * static Calendar and SimpleDateFormat objects, overwriting them before reading them within the
 * call.
 */
package com.ss.android.globalcard.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import com.ss.android.autoprice.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class RelativeTimeFormatter {

    /**
     * These two calendars are shared by all methods; their values are only meaningful inside the
     * call that just set them.
     */
    private static Calendar nowCalendar = Calendar.getInstance();
    private static Calendar targetCalendar = Calendar.getInstance();

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The input is seconds as a decimal string, so "60" becomes 60000 ms. A null or non-numeric
     * string falls back to now, which renders through the under-a-minute branch.
     */
    public static String formatTimeString(String time) {
        long timeInMills;
        try {
            timeInMills = Long.parseLong(time) * 1000;
        } catch (Exception e) {
            timeInMills = System.currentTimeMillis();
        }
        return formatRelativeTime(timeInMills);
    }

    public static String formatRelativeTime(long targetMills) {
        long nowMills = System.currentTimeMillis();

        Calendar nowCalendar = RelativeTimeFormatter.nowCalendar;
        nowCalendar.setTimeInMillis(nowMills);

        Calendar targetCalendar = RelativeTimeFormatter.targetCalendar;
        targetCalendar.setTimeInMillis(targetMills);

        // A target in the future gives a negative duration, which also lands in the first branch.
        long duration = nowMills - targetMills;

        // The first three branches use elapsed milliseconds with truncating division. For example,
        // 150 s gives 2 minutes and 5400000 ms gives 1 hour. Later branches compare calendar day
        // fields and only match when both times fall in the same calendar year.
        if (duration < DateUtils.MINUTE_IN_MILLIS) {
            // 刚刚（1分钟内）
            return "刚刚";
        } else if (duration < DateUtils.HOUR_IN_MILLIS) {
            // N分钟前(1分钟至1小时)
            return String.format(Locale.getDefault(), "%d分钟前", duration / DateUtils.MINUTE_IN_MILLIS);
        } else if (duration < DateUtils.DAY_IN_MILLIS) {
            // N小时前（1小时至24小时）
            return String.format(Locale.getDefault(), "%d小时前", duration / DateUtils.HOUR_IN_MILLIS);
        } else if (isYesterday(nowCalendar, targetCalendar)) {
            // 昨天 HH:mm
            return String.format(Locale.getDefault(), "昨天 %s", timeFormat.format(targetCalendar.getTime()));
        } else if (isDayBefore(nowCalendar, targetCalendar)) {
            // 前天 HH:mm
            return String.format(Locale.getDefault(), "前天 %s", timeFormat.format(targetCalendar.getTime()));
        } else if (isDaysBefore(nowCalendar, targetCalendar)) {
            // N天前 （大于等于3天，小于等于9天）
            return String.format(Locale.getDefault(), "%d天前", daysBefore(nowCalendar, targetCalendar));
        } else if (isSameYear(nowCalendar, targetCalendar)) {
            // M月d日（同年，大于9天前的日期）
            return monthDayFormat.format(targetCalendar.getTime());
        } else {
            // yyyy年M月d日
            return fullDateFormat.format(targetCalendar.getTime());
        }
    }

    /**
     * publishTime is in seconds. Unlike formatRelativeTime this uses only calendar days, with no
     * elapsed-time checks, returning string a3b for today and a6n for yesterday.
     */
    public static String formatDateLabel(Context context, long publishTime) {
        long currentTime = System.currentTimeMillis();
        Calendar nowCalendar = RelativeTimeFormatter.nowCalendar;
        nowCalendar.setTimeInMillis(currentTime);

        Calendar targetCalendar = RelativeTimeFormatter.targetCalendar;
        targetCalendar.setTimeInMillis(publishTime * 1000);

        if (isToday(nowCalendar,targetCalendar)) {
            // 今天
            return context.getString(R.string.a3b);
        } else if (isYesterday(nowCalendar, targetCalendar)) {
            return context.getString(R.string.a6n);
        } else if (isSameYear(nowCalendar, targetCalendar)) {
            // M月d日（同年）
            return monthDayFormat.format(targetCalendar.getTime());
        } else {
            // yyyy年M月d日（不同年）
            return fullDateFormat.format(targetCalendar.getTime());
        }
    }

    public static boolean isSameYear(long timeStamp) {
        long currentTime = System.currentTimeMillis();
        Calendar nowCalendar = RelativeTimeFormatter.nowCalendar;
        nowCalendar.setTimeInMillis(currentTime);

        Calendar targetCalendar = RelativeTimeFormatter.targetCalendar;
        targetCalendar.setTimeInMillis(timeStamp * 1000);

        return isSameYear(nowCalendar, targetCalendar);
    }

    public static String formatMonthDay(long timeStamp) {
        Calendar targetCalendar = RelativeTimeFormatter.targetCalendar;
        targetCalendar.setTimeInMillis(timeStamp * 1000);
        return monthDayFormat.format(targetCalendar.getTime());
    }

    private static boolean isYesterday(Calendar now, Calendar target) {
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR) + 1;
    }

    private static boolean isDayBefore(Calendar now, Calendar target) {
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR) + 2;
    }

    /**
     * The range is 3 to 9 inclusive; day differences of 1 and 2 are already taken by isYesterday
     * and isDayBefore earlier in formatRelativeTime.
     */
    private static boolean isDaysBefore(Calendar now, Calendar target) {
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && daysBefore(now, target) <= 9
                && daysBefore(now, target) >= 3;
    }

    private static boolean isToday(Calendar now, Calendar target) {
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(Calendar now, Calendar target) {
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
    }

    /**
     * Example: day-of-year 40 minus 35 gives 5. The value is only used after the years have been
     * checked as equal.
     */
    private static int daysBefore(Calendar now, Calendar target) {//统计【now天数-target天数】
        return now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Example: 125 s gives "02:05". Minutes are not capped, so 6000 s prints "100:00".
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%1$02d:%2$02d", minutes, seconds);
    }

}

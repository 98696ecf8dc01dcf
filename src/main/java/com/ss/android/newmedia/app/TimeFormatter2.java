/*
 * Turns timestamps into short relative labels and second counts into duration strings. One shared
 * instance, built on first use, keeps localized suffix strings and reuses one Calendar, Date and
 * SimpleDateFormat across calls.
 */
package com.ss.android.newmedia.app;

import android.content.Context;

import com.ss.android.autoprice.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter2 {

    private static TimeFormatter2 instance;

    final String justNowText;
    final String minuteSuffix;
    final String hourSuffix;
    final Calendar calendar;
    final Date date;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Double-checked locking creates the instance at most once, so later calls ignore their
     * context argument; the constructor reads strings from the application context without storing
     * it.
     */
    public static TimeFormatter2 getInstance(Context context) {
        if (instance == null) {
            synchronized (TimeFormatter2.class) {
                if (instance == null) {
                    instance = new TimeFormatter2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public TimeFormatter2(Context appContext) {
        minuteSuffix = appContext.getString(R.string.z8);
        hourSuffix = appContext.getString(R.string.z7);
        justNowText = appContext.getString(R.string.z9);
        date = new Date();
        calendar = Calendar.getInstance();
    }

    /**
     * Picks the coarsest fitting unit. Under 60 s gives justNowText. Under an hour gives whole
     * minutes, so 150 s gives 2 plus minuteSuffix. Under a day gives whole hours, only if
     * targetTime is on or after today's midnight, so 7200 s gives 2 plus hourSuffix. Anything else
     * falls through to MM-dd HH:mm. A future targetTime gives a negative difference and so
     * justNowText.
     */
    public final String formatRelativeTime(long targetTime) {
        long now = System.currentTimeMillis();
        long diffSeconds = (now - targetTime) / 1000;
        if (diffSeconds < 60) {
            return justNowText;
        } else if (diffSeconds < 3600) {
            long minutes = diffSeconds / 60;
            return minutes + minuteSuffix;
        } else if (diffSeconds < 86400) {
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            if (targetTime >= calendar.getTimeInMillis()) {
                long hours = diffSeconds / 3600;
                return hours + hourSuffix;
            }
        }
        date.setTime(targetTime);
        return dateFormat.format(date);
    }

    /**
     * Format duration in seconds to a duration string
     * @param totalSeconds duration in seconds
     * @return H:mm'ss'', m'ss'' or ss'' format, or "" if negative
     */
    public static String formatDuration(int totalSeconds) {
        // Traced: 3725 gives 1 hour, 2 minutes and 5 seconds, so "1:02'05''"; 125 gives "2'05''";
        // 7 gives "07''". Minutes are zero-padded only when hours are shown, seconds always.
        if (totalSeconds < 0) return "";
        int totalMinutes = totalSeconds / 60;
        int totalHours = totalMinutes / 60;

        StringBuilder sb = new StringBuilder();
        int hours = totalHours % 24;
        int minutes = totalMinutes % 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            sb.append(hours);
            sb.append(":");
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes);
            sb.append("'");
        } else if (minutes > 0) {
            sb.append(minutes);
            sb.append("'");
        }
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        sb.append("''");
        return sb.toString();
    }
}

/*
 * Formats time lengths as text. Second counts go through RelativeTimeFormatter, and millisecond
 * video lengths become zero-padded clock strings.
 */
package com.ss.android.plugins.common.utils;

import com.ss.android.globalcard.util.RelativeTimeFormatter;

import java.util.Locale;

public class PluginTimeUtils {
    public static String getFormatDuration(int seconds) {
        return RelativeTimeFormatter.formatDuration(seconds);
    }

    //格式化下视频播放的时长，当前格式：12：34的样式
    public static String formatVideoDuration(int duration) {
        // Input is in milliseconds, and leftover milliseconds are dropped. For example, 3725000
        // gives 1 h 2 min 5 s, printed as 01:02:05. Under an hour, only minutes and seconds are
        // shown, so 754000 gives 12:34.
        int second = (duration / 1000) % 60;
        int minSum = (duration / 1000) / 60;
        int hour = minSum / 60;
        int min = minSum % 60;
        String durationText = "";
        if (hour == 0) {
            durationText = String.format(Locale.CHINA, "%02d:%02d", min, second);
        } else {
            durationText = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
        }
        return durationText;
    }
}

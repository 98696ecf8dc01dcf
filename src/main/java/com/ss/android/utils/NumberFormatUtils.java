/*
 * Formats counts for display. Values below 10000 stay plain digits; larger ones are divided by
 * 10000, shown with one decimal and given a 万 suffix.
 */
package com.ss.android.utils;

public final class NumberFormatUtils {
    /**
     * 格式化数据显示"/万"字样
     */
    public static final String formatCount(int count) {
        if(count >= 10000) {
            String formatted = String.format("%.1f", ((double)count * 1.0 / 10000.0));
            // Drops a trailing ".0": 20000 gives "2.0" and then "2万", while 12345 gives "1.2万".
            if('0' == formatted.charAt(formatted.length() - 1)) {
                return formatted.substring(0, formatted.length() - 2) + "万";
            } else {
                return formatted + "万";
            }
        } else {
            return String.valueOf(count);
        }
    }
}

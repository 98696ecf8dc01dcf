/*
 * Formats counts for list display, switching at 10000 to units of ten thousand with one rounded
 * decimal.
 */
package com.ss.android.article.base.helper;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Counts as the lists show them: below ten thousand as they are, above in units of ten thousand
 * (万) with one decimal, such as "1.2万".
 */
public final class CountUtils {

    private CountUtils() {
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    /**
     * The same for a count the server sent as text; text that is no number is shown as it is.
     */
    public static String formatCountWan(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            // Surrounding spaces are trimmed; text outside the long range also lands in the catch
            // and is shown unchanged.
            return formatCount(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    private static String formatCount(long count) {
        if (count < 10000L) {
            // Negative counts show as 0.
            return String.valueOf(Math.max(0L, count));
        }
        // For example 12345 gives 1.2345, printed as "1.2"; 10000 gives "1.0", which is cut to
        // "1". Locale.US keeps the decimal separator a dot.
        String text = String.format(Locale.US, "%.1f", count / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }
}

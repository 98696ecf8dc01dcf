/*
 * Null-tolerant string helpers: empty and equality tests, a character-block test for width
 * counting, an http/https URL check and cleanup of ad tracking URLs. isEmpty is the shared guard
 * that the URL helpers use for null or zero-length input.
 */
package com.bytedance.common.utility;

import android.net.Uri;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(String a, String b) {
        return equal(a, b);
    }

    /**
     * True for a character of the CJK unified ideographs blocks and the CJK punctuation and
     * full-width forms, which take two places in a length count.
     */
    public static boolean isChinese(char c) {
        // UnicodeBlock.of gives null for unassigned code points, which yields false. Only a single
        // char is tested, so ideographs outside the Basic Multilingual Plane, stored as surrogate
        // pairs, also yield false.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * An http or https url with a host.
     */
    public static boolean isValidUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !isEmpty(uri.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Readies an ad click-track url for sending: surrounding blanks are dropped and HTML-escaped
     * ampersands, as they come in ad markup, are turned back into plain ones.
     */
    public static String handleAdClickTrackUrl(String url) {
        if (isEmpty(url)) {
            return url;
        }
        // Example: " a?x=1&amp;y=2" becomes "a?x=1&y=2"; other HTML entities stay as they are.
        return url.trim().replace("&amp;", "&");
    }
}

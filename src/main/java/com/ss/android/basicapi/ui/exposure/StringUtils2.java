/*
 * Two static helpers that treat null text as empty.
 */
package com.ss.android.basicapi.ui.exposure;

/**
 * Null-safe string helpers for binding text to views.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        // Null and zero length count the same, so callers need only one test.
        return text == null || text.length() == 0;
    }

    /**
     * The text, or "" for null.
     */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}

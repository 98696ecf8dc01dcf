/*
 * Appends where a detail page was opened from to its url, through UrlBuilder.
 */
package com.ss.android.article.base.utils;

import android.text.TextUtils;

import com.ss.android.common.util.UrlBuilder;

/**
 * Adds to a detail page url where the page was entered from: the go-detail label (gd_label), and
 * enter_from when one is given.
 */
public final class DetailUrlUtils {
    private DetailUrlUtils() {
    }

    public static String appendEnterFrom(String url, String label, String enterFrom) {
        // A null or empty url comes back unchanged, with nothing added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        UrlBuilder builder = new UrlBuilder(url);
        // Each parameter is added only when non-empty, gd_label before enter_from, so a null label
        // yields only enter_from.
        if (!TextUtils.isEmpty(label)) {
            builder.addParam("gd_label", label);
        }
        if (!TextUtils.isEmpty(enterFrom)) {
            builder.addParam("enter_from", enterFrom);
        }
        return builder.build();
    }
}

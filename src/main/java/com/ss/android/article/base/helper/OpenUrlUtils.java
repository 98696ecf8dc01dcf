/*
 * Starts BrowserActivity with the url as the intent data and an optional referer extra.
 */
package com.ss.android.article.base.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.newmedia.activity.browser.BrowserActivity;

/**
 * Opens web pages inside the app.
 */
public final class OpenUrlUtils {
    private OpenUrlUtils() {
    }

    /** Opens url in the app's browser; a non-empty referer is sent with the first request. */
    public static void openUrl(Context context, String url, String referer) {
        // A null context or an empty url starts nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        if (!TextUtils.isEmpty(referer)) {
            // Stored under the extra key "referer"; an empty referer adds no extra at all.
            intent.putExtra("referer", referer);
        }
        context.startActivity(intent);
    }
}

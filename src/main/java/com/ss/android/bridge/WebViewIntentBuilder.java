/*
 * Builds an explicit Intent for BrowserActivity that carries the url as its data Uri.
 */
package com.ss.android.bridge;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

/**
 * The Intent that opens a url in the app's own browser page.
 */
public final class WebViewIntentBuilder {
    private WebViewIntentBuilder() {
    }

    public static Intent create(String url) {
        // The intent is built on the application context, so callers need no activity to create
        // it.
        Intent intent = new Intent(BaseApplication.getApplication(), BrowserActivity.class);
        intent.setData(Uri.parse(url));
        return intent;
    }
}

/*
 * Gets an Intent from WebViewIntentBuilder for opening the given URL in a web view screen.
 */
package com.ss.android.plugins.common.utils;

import android.content.Intent;

import com.ss.android.bridge.WebViewIntentBuilder;

public class PluginWebViewUtils {
    public static Intent createWebViewIntent(String url) {
        return WebViewIntentBuilder.create(url);
    }
}

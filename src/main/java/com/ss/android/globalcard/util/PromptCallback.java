/*
 * Link-click handler for TextLinkSpan: it opens the clicked URL as an app scheme, then passes the
 * same URL to an optional extra listener.
 */
package com.ss.android.globalcard.util;

import android.content.Context;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;

final class PromptCallback implements TextLinkSpan.OnLinkClickListener {

    private final Context context;
    private final ClickCallbackKeys.LinkClickCallback listener;

    PromptCallback(Context context, ClickCallbackKeys.LinkClickCallback listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onLinkClick(String url) {
        // The scheme is opened first, so the listener is told after navigation has been requested;
        // a null listener is skipped.
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, url);
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }
}

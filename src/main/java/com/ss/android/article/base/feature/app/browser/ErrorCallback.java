/*
 * THEME_CHANGED listener for ErrorPageWebViewClient. When the first event argument is a Boolean,
 * it refreshes the error overlay's icon and text; it always returns null.
 */
package com.ss.android.article.base.feature.app.browser;

import com.ss.android.common.event.EventCallback;

final class ErrorCallback implements EventCallback {
    final ErrorPageWebViewClient owner;

    ErrorCallback(final ErrorPageWebViewClient errorPageWebViewClient) {
        this.owner = errorPageWebViewClient;
    }

    @Override
    public final Object onCallback(final Object... args) {
        if (args != null && args.length > 0 && args[0] instanceof Boolean) {
            owner.updateEmptyView();
        }
        return null;
    }
}

/*
 * Takes the first argument as the event label and passes it to the fragment's onEvent. Other
 * arguments are ignored, and a missing or non-String first argument sends nothing; the result is
 * always null.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.event.EventCallback;

/**
 * Logs, through the list, the event whose label another part of the app sends.
 */
final class SendEventCallback implements EventCallback {
    final ArticleListFragment fragment;

    SendEventCallback(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object onCallback(Object... params) {
        if (params != null && params.length > 0 && params[0] instanceof String) {
            fragment.onEvent((String) params[0]);
        }
        return null;
    }
}

/*
 * Forwards the publish button tap of an empty car video view to the page's listener, and does
 * nothing when no listener was given.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.view.View;

/**
 * Publish button click of the empty car video view, handed to the listener the page gave.
 */
final class PublishClickListener implements View.OnClickListener {
    final CarVideoEmptyView view;
    final View.OnClickListener listener;

    PublishClickListener(CarVideoEmptyView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}

/*
 * Guards a retweet view's click listener: taps are dropped while the view has a non-empty
 * selection and forwarded otherwise.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.view.View;

/**
 * Passes a tap on the text to the listener set on it, unless the tap opened a link of the text.
 */
final class RetweetViewClickListener implements View.OnClickListener {
    final WeiTouTiaoRetweetTextView view;
    final View.OnClickListener listener;

    RetweetViewClickListener(WeiTouTiaoRetweetTextView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap that lands on a link leaves the link's text selected while it is handled.
        if (view.getSelectionStart() >= 0 && view.getSelectionEnd() > view.getSelectionStart()) {
            // Reached only when the end lies past a valid start, so a collapsed cursor does not
            // block the tap.
            return;
        }
        listener.onClick(v);
    }
}

/*
 * Click listener that logs a dislike confirmed with no reason through EventLogger, using the
 * popup's context, and then passes the same click on to a wrapped listener.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.ss.android.common.event.EventLogger;

final class ConfirmNoReasonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        DislikePopup popup = tracker;
        View.OnClickListener listener = delegate;
        // The event is logged first, and the delegate then gets the unchanged view.
        EventLogger.onEvent(popup.context, "dislike", "confirm_no_reason");
        listener.onClick(v);
    }


    private final DislikePopup tracker;

    private final View.OnClickListener delegate;

    ConfirmNoReasonClickListener(DislikePopup tracker, View.OnClickListener delegate) {
        this.tracker = tracker;
        this.delegate = delegate;
    }
}

/*
 * Looks up the pop-up through mDislikePopWindowRef at click time and dismisses it only when it is
 * present and showing.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

/**
 * Confirms a dislike without a reason from the small pop-up: the pop-up is closed and the pending
 * item is disliked.
 */
final class DislikeListener implements View.OnClickListener {
    final ArticleListFragment fragment;

    DislikeListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DislikePopup popup = fragment.mDislikePopWindowRef != null ? fragment.mDislikePopWindowRef.get() : null;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Runs even when the pop-up is already gone, so the dislike never depends on the pop-up's
        // state.
        fragment.onDislikeClick(true);
    }
}

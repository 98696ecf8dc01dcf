/*
 * Looks up the pop-up through mDislikePopWindowRef at click time. If that reference is null or
 * cleared, or the pop-up is already hidden, the click does nothing.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

/**
 * Closes the small dislike pop-up of the list without disliking.
 */
final class CloseDlgListener implements View.OnClickListener {
    final ArticleListFragment fragment;

    CloseDlgListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DislikePopup popup = fragment.mDislikePopWindowRef != null ? fragment.mDislikePopWindowRef.get() : null;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}

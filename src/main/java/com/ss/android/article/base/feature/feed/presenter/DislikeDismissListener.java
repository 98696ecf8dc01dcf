/*
 * Click listener for the quick dislike popup's reason button: it asks DislikePopupManager to close
 * the popup and to confirm the dislike, with no filter words, through the given callback.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.view.View;

import com.ss.android.article.base.feature.feed.activity.DislikeDialog;

final class DislikeDismissListener implements View.OnClickListener {

    private final DislikePopupManager presenter;
    private final DislikeDialog.FilterCallback callback;
    DislikeDismissListener(DislikePopupManager presenter, DislikeDialog.FilterCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }
    @Override
    public final void onClick(View v) {
        presenter.onAnchorDismissed(callback);
    }
}

package com.ss.android.article.base.feature.detail.view;

import android.view.View;

/**
 * Routes send-button taps to submit, which applies the length limit.
 */
final class CommentSubmitClickListener implements View.OnClickListener {
    final DislikeDialog dialog;

    CommentSubmitClickListener(DislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.submit();
    }
}

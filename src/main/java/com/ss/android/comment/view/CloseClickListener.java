/*
 * Click listener holding the activity: a click on its view calls onBackPressed, the same path the
 * system back key takes.
 */
package com.ss.android.comment.view;

import android.view.View;

/**
 * The close button leaves the comment detail.
 */
final class CloseClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;

    CloseClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

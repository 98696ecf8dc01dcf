/*
 * Click listener that sends any click on its view to the activity's onBackPressed, so the button
 * acts like the system back key.
 */
package com.ss.android.comment.view;

import android.view.View;

/**
 * The back button leads from the like tab back to the comments.
 */
final class BackClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;

    BackClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

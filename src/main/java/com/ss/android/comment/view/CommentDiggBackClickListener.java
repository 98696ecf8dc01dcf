/*
 * Back-button click handler: any click calls the owning digg activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.ss.android.comment.view;

import android.view.View;

final class CommentDiggBackClickListener implements View.OnClickListener {
    final CommentDiggActivity activity;

    CommentDiggBackClickListener(CommentDiggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}

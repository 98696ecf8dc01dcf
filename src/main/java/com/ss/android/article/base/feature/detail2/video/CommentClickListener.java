/*
 * Opens the fragment's comment dialog on click. It first calls markDialogShown on the
 * ExpiredNotifyManager singleton, so that flag is already set when the dialog opens.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.ss.android.account.ExpiredNotifyManager;

final class CommentClickListener implements View.OnClickListener {
    final NewVideoDetailFragment fragment;

    CommentClickListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ExpiredNotifyManager.getInstance().markDialogShown();
        fragment.showPgcDetailCommentDialog();
    }
}

/*
 * On click, marks the expired-notify dialog as shown through ExpiredNotifyManager before handing
 * off to the fragment's handleWriteComment.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.ss.android.account.ExpiredNotifyManager;

final class WriteCommentClickListener2 implements View.OnClickListener {

    final NewArticleDetailFragment fragment;

    WriteCommentClickListener2(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ExpiredNotifyManager.getInstance().markDialogShown();
        fragment.handleWriteComment();
    }
}

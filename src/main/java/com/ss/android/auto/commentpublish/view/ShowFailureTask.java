/*
 * Runnable that reports a comment publish as failed with the default failure text, closing the
 * dialog and notifying its callback.
 */
package com.ss.android.auto.commentpublish.view;

final class ShowFailureTask implements Runnable{
    final CommentUploadResultListener owner;
    ShowFailureTask(final CommentUploadResultListener owner){
        this.owner = owner;
    }
    @Override
    public final void run() {
        this.owner.dialog.onPublishFailure("评论失败");
    }
}

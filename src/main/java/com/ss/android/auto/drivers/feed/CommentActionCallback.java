/*
 * Relays the comment publish dialog's state changes to the owning feed fragment, one host call per
 * event: showing the dialog runs onCleanup, dismissing it runs onPreRefresh, and cancelling it
 * runs onPostRefresh.
 */
package com.ss.android.auto.drivers.feed;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class CommentActionCallback implements CommentPublishDialog.StateCallback {
    /**
     * The fragment that receives every relayed state change; it is fixed at construction.
     */
    final MotorFeedBaseFragment host;

    CommentActionCallback(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.StateCallback
    public final void onShown() {
        this.host.onCleanup();
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.StateCallback
    public final void onDismissed() {
        this.host.onPreRefresh();
    }

    @Override // com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog.StateCallback
    public final void onCancelled() {
        this.host.onPostRefresh();
    }
}

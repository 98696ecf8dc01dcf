/*
 * Runnable that dismisses a ProgressDialogHelper's dialog, checking when it runs that one exists
 * and is still showing, so a late run does nothing.
 */
package com.ss.android.auto.commentpublish.view;

final class DismissDialogTask implements Runnable{
    final ProgressDialogHelper owner;
    DismissDialogTask(final ProgressDialogHelper owner){
        this.owner = owner;
    }
    @Override
    public final void run() {
        if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
    }
}

/*
 * Finishes the activity reached through the SubmitResponseRunnable that built the dialog; the
 * button index is ignored.
 */
package com.ss.android.auto.activity;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final SubmitResponseRunnable task;

    FinishDialogClickListener(SubmitResponseRunnable task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.task.activity.finish();
    }
}

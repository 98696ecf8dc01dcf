/*
 * Dialog button handler that first clears the feedback input and then calls the activity's
 * onConfirm, so onConfirm sees an emptied input.
 */
package com.ss.android.newmedia.feedback;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  final SubmitFeedbackActivity activity;

  ConfirmDialogListener(SubmitFeedbackActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    SubmitFeedbackActivity.clearInput(activity);
    activity.onConfirm();
  }
}

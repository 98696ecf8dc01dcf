/*
 * Click handler for the submit button; it passes the click on to the feedback activity's static
 * submitFeedback.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
  final SubmitFeedbackActivity activity;

  SubmitClickListener(SubmitFeedbackActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    SubmitFeedbackActivity.submitFeedback(activity);
  }
}

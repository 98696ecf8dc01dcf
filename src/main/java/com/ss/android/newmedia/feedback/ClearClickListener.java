/*
 * Click handler that removes the currently attached image by passing the click to the feedback
 * activity's static removeImage.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
  final SubmitFeedbackActivity activity;

  ClearClickListener(SubmitFeedbackActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    SubmitFeedbackActivity.removeImage(activity);
  }
}

/*
 * Runnable that gives focus to the activity's input view and shows the soft keyboard with flag 1
 * (SHOW_IMPLICIT), but only when focus is granted and an input method manager exists.
 */
package com.ss.android.newmedia.feedback;

final class FocusInputRunnable implements Runnable {
  final SubmitFeedbackActivity activity;

  FocusInputRunnable(SubmitFeedbackActivity activity) {
    this.activity = activity;
  }
  public final void run()
  {
    if ((activity.inputView.requestFocus()) && (activity.inputMethodManager != null))
      activity.inputMethodManager.showSoftInput(activity.inputView, 1);
  }
}

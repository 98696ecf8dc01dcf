/*
 * Routes every key the dialog receives, including the synthetic button codes, to the activity's
 * handleDialogKey and returns its result.
 */
package com.ss.android.auto.policy;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PrivacyKeyListener implements DialogInterface.OnKeyListener {
  private final AutoPrivacyActivity activity;

  PrivacyKeyListener(AutoPrivacyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return activity.handleDialogKey(keyCode);
  }
}

/*
 * Debounced click on the dialog's positive button. It dispatches a synthetic key event with code
 * -1, which the dialog's key listener treats as consent.
 */
package com.ss.android.auto.policy;

import android.view.KeyEvent;
import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class PositiveClickListener extends DebouncedClickListener {
  final PrivacyDialog dialog;

  PositiveClickListener(PrivacyDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onSingleClick(View view) {
    dialog.dispatchKeyEvent(new KeyEvent(0, -1));
  }
}

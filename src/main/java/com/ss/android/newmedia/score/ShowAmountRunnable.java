/*
 * Main-thread step for a successful completion. It puts manager.message into messageView and shows
 * the inflated view as a custom toast, skipping both when the message is empty, and unlike the
 * error toast it ignores cancelled. loading is cleared either way.
 */
package com.ss.android.newmedia.score;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class ShowAmountRunnable implements Runnable {
  final ScoreManager manager;

  ShowAmountRunnable(ScoreManager manager) {
    this.manager = manager;
  }

  public final void run() {
    if(!TextUtils.isEmpty(this.manager.message)) {
      this.manager.messageView.setText(this.manager.message);
      ToastUtils.showToastView(this.manager.context, 0, this.manager.view);
    }

    this.manager.loading = false;
  }
}

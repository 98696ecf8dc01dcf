/*
 * Main-thread step that shows manager.message as a plain toast unless the check was cancelled or
 * the message is empty, and clears loading in every case.
 */
package com.ss.android.newmedia.score;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class ErrorToastRunnable implements Runnable {
  final ScoreManager manager;

  ErrorToastRunnable(ScoreManager manager) {
    this.manager = manager;
  }

  public final void run() {
    if(!this.manager.cancelled && !TextUtils.isEmpty(this.manager.message)) {
      ToastUtils.showToastText(this.manager.context, this.manager.message);
    }

    this.manager.loading = false;
  }
}

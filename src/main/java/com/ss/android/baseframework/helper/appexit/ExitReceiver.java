/*
 * Finishes the helper's activity when the exit broadcast arrives, skipping one that is already
 * finishing.
 */
package com.ss.android.baseframework.helper.appexit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitReceiver extends BroadcastReceiver {
  final AppExitHelper helper;

  ExitReceiver(AppExitHelper appExitHelper) {
    this.helper = appExitHelper;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Reads helper.host, which BaseHelper nulls on destroy; AppExitHelper unregisters this
    // receiver before that happens.
    if (!this.helper.host.isFinishing()) {
      this.helper.host.finish();
    }

  }
}

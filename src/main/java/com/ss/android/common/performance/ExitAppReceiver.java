/*
 * Finishes its single BaseActivity when the exit-app broadcast arrives, unless it is already
 * finishing. BaseActivity registers it in onCreate and unregisters it in onDestroy.
 */
package com.ss.android.common.performance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitAppReceiver extends BroadcastReceiver {
    ExitAppReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    final BaseActivity activity;
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}

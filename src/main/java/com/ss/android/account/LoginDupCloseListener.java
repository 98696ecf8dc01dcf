/*
 * Only logs a close event for the duplicate-login alert when clicked; this code does not dismiss
 * the dialog itself.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

final class LoginDupCloseListener implements DialogInterface.OnClickListener {
    final Activity activity;

    LoginDupCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventLogger.onEvent(activity, "xiangping", "login_dup_alert_close");
    }
}

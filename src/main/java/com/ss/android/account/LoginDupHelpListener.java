/*
 * Handles the help button of a duplicate-login alert by starting a login screen built by
 * AccountDelegate and logging a help event.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.common.event.EventLogger;

final class LoginDupHelpListener implements DialogInterface.OnClickListener {
    /**
     * Always true, since the only constructor sets it; it is passed as the unique flag of
     * createLoginIntent.
     */
    final boolean forceNewLogin;
    final Activity activity;

    LoginDupHelpListener(Activity activity) {
        this.activity = activity;
        forceNewLogin = true;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = AccountDelegate.getInstance().createLoginIntent(activity, forceNewLogin);
        // With no delegate registered the intent is null, so no activity starts and no event is
        // logged.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
        EventLogger.onEvent(activity, "xiangping", "login_dup_alert_help");
    }
}

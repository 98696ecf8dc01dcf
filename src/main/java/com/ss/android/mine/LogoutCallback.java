/*
 * Bind-success callback handed to the bind-phone dialog during logout; once binding succeeds, it
 * signs out through the confirm listener's activity.
 */
package com.ss.android.mine;

import com.ss.android.account.customview.dialog.BindPhoneDialog;

final class LogoutCallback implements BindPhoneDialog.BindSuccessCallback {
    final LogoutConfirmListener confirmListener;

    LogoutCallback(LogoutConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void onSuccess() {
        confirmListener.activity.signOut();
    }
}

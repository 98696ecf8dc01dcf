/*
 * Cancels the pending login in ShareLoginPresenter whenever AccountShareLoginFragment's loading
 * dialog is dismissed, whether by dismissLoadingDialog or by the user.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

final class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final AccountShareLoginFragment owner;

    LoadingDismissListener(AccountShareLoginFragment accountShareLoginFragment) {
        owner = accountShareLoginFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        owner.getPresenter().cancelLogin();
    }

}

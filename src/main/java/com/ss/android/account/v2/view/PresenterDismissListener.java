/*
 * Dialog dismiss listener that cancels the pending login through the given
 * AccountMobileLoginFragment's presenter whenever the dialog closes, by any means.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

final class PresenterDismissListener implements android.content.DialogInterface.OnDismissListener {
    final AccountMobileLoginFragment fragment;

    PresenterDismissListener(AccountMobileLoginFragment accountmobileloginfragment) {
        fragment = accountmobileloginfragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        fragment.getPresenter().cancelLogin();
    }
}

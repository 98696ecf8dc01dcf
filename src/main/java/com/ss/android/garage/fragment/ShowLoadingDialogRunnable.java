/*
 * Shows the person fragment's loading dialog when run; it is the counterpart of
 * DismissLoadingDialogRunnable.
 */
package com.ss.android.garage.fragment;

final class ShowLoadingDialogRunnable implements Runnable {
    final GaragePersonFragment personFragment;

    ShowLoadingDialogRunnable(GaragePersonFragment fragment) {
        personFragment = fragment;
    }

    @Override
    public final void run() {
        personFragment.mLoadingDlg.show();
    }
}

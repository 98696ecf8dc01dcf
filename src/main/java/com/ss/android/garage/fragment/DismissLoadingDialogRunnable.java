/*
 * Hides the person fragment's loading dialog when run; it is the counterpart of
 * ShowLoadingDialogRunnable.
 */
package com.ss.android.garage.fragment;

final class DismissLoadingDialogRunnable implements Runnable {
    final GaragePersonFragment personFragment;

    DismissLoadingDialogRunnable(GaragePersonFragment fragment) {
        personFragment = fragment;
    }

    @Override
    public final void run() {
        personFragment.mLoadingDlg.dismiss();
    }
}

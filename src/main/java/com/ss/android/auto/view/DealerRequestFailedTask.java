/*
 * Restores the inquiry dialog after DealerRequestTask throws: it hides the content mask, toasts
 * the dialog's default error text and switches the dialog's loading state off.
 */
package com.ss.android.auto.view;

import android.view.View;

final class DealerRequestFailedTask implements Runnable {
    final DealerRequestTask task;

    DealerRequestFailedTask(DealerRequestTask dealerRequestTask) {
        this.task = dealerRequestTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.owner.contentMask.setVisibility(View.GONE);
        InquiryPriceDialog.toast(this.task.owner, this.task.owner.defaultErrorText);
        InquiryPriceDialog.setDialogLoading(this.task.owner, false);
    }
}

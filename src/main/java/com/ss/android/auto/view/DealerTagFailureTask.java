/*
 * Runs after DealerTagRequestTask throws: it toasts the dialog's default error text and puts the
 * original tag back on the view so that it can be tapped again.
 */
package com.ss.android.auto.view;

final class DealerTagFailureTask implements Runnable {
    final DealerTagRequestTask task;

    DealerTagFailureTask(DealerTagRequestTask dealerTagRequestTask) {
        this.task = dealerTagRequestTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InquiryPriceDialog.toast(this.task.clickListener.owner, this.task.clickListener.owner.defaultErrorText);
        this.task.view.setTag(this.task.tag);
    }
}

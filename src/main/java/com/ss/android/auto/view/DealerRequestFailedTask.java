package com.ss.android.auto.view;

final class DealerRequestFailedTask implements Runnable {
    final DealerRequestTask task;

    DealerRequestFailedTask(DealerRequestTask dealerRequestTask) {
        this.task = dealerRequestTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.owner.contentMask.setVisibility(8);
        InquiryPriceDialog.toast(this.task.owner, this.task.owner.defaultErrorText);
        InquiryPriceDialog.setDialogLoading(this.task.owner, false);
    }
}

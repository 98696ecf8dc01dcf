package com.ss.android.auto.view;

final class ConfirmSuccessTask implements Runnable {
    final ConfirmRequestTask task;
    final String result;

    ConfirmSuccessTask(ConfirmRequestTask confirmRequestTask, String str) {
        this.task = confirmRequestTask;
        this.result = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.callback.onDoneWithMessage(this.result);
    }
}

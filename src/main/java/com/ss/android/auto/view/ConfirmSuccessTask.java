/*
 * Carries the response string from ConfirmRequestTask and hands it to the callback's
 * onDoneWithMessage when run from the owner's mainHandler.
 */
package com.ss.android.auto.view;

final class ConfirmSuccessTask implements Runnable {
    final ConfirmRequestTask task;
    final String result;

    ConfirmSuccessTask(ConfirmRequestTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.callback.onDoneWithMessage(this.result);
    }
}

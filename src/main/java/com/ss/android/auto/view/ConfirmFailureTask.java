/*
 * Posted by ConfirmRequestTask when its request throws; running it calls the callback's onDone
 * without any message.
 */
package com.ss.android.auto.view;

final class ConfirmFailureTask implements Runnable {
    final ConfirmRequestTask task;

    ConfirmFailureTask(ConfirmRequestTask confirmRequestTask) {
        this.task = confirmRequestTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.callback.onDone();
    }
}

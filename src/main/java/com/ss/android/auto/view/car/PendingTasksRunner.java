/*
 * Runs each queued report in order, including any added while it runs, and then empties the queue.
 */
package com.ss.android.auto.view.car;

final class PendingTasksRunner implements Runnable {
    final ConcernHeaderFragment fragment;

    PendingTasksRunner(ConcernHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        for (int i = 0; i < fragment.pendingTasks.size(); i++) {
            fragment.pendingTasks.get(i).run();
        }
        fragment.pendingTasks.clear();
    }
}

/*
 * Posts every task in AdPreloadManagerV2's pendingTasks to a Handler on the manager's looper, then
 * empties the list. A null or empty list makes it do nothing, so a second run is harmless.
 */
package com.ss.android.adwebview.preload;

import android.os.Handler;

/**
 * Posted to the main thread once the preload thread's looper exists: the tasks queued before then
 * are handed to that thread, in order, and the queue is emptied.
 */
final class ImageSubscriber implements Runnable {
    final AdPreloadManagerV2 manager;

    ImageSubscriber(AdPreloadManagerV2 manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.pendingTasks == null || manager.pendingTasks.isEmpty()) {
            return;
        }
        Handler handler = new Handler(manager.getLooper());
        for (Runnable task : manager.pendingTasks) {
            handler.post(task);
        }
        // Cleared after the loop, because removing items inside the for-each would throw.
        manager.pendingTasks.clear();
    }
}

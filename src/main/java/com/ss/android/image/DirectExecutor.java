/*
 * Runs each task at once on the calling thread, in place of a thread pool.
 */
package com.ss.android.image;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    DirectExecutor() {
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        runnable.run();
    }
}

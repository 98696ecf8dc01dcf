// Outside SDK (common utility library, served by no registry): its AsyncTaskUtils, which runs an
// AsyncTask on the thread pool rather than the serial executor.
package com.bytedance.common.utility.concurrent;

import android.os.AsyncTask;

public final class AsyncTaskUtils {
    private AsyncTaskUtils() {
    }

    @SafeVarargs
    public static <P, G, R> void executeAsyncTask(AsyncTask<P, G, R> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}

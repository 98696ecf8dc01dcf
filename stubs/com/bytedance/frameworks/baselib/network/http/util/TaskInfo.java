// Outside SDK (network base library, served by no registry): working replacement of its
// TaskInfo, the cancel flag that a running request checks.
package com.bytedance.frameworks.baselib.network.http.util;

public class TaskInfo<T> {
    private volatile boolean mCanceled;

    public void cancel() {
        mCanceled = true;
    }

    public void setCanceled() {
        mCanceled = true;
    }

    public void stop() {
        mCanceled = true;
    }

    public boolean isCancelled() {
        return mCanceled;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}

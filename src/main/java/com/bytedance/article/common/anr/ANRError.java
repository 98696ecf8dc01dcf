package com.bytedance.article.common.anr;

import android.os.Looper;

/**
 * The main thread's stack at the moment it was found blocked, as a throwable to print.
 */
public class ANRError extends Error {
    private ANRError(StackTraceElement[] mainStack) {
        super("Application Not Responding");
        setStackTrace(mainStack);
    }

    public static ANRError getANRError() {
        return new ANRError(Looper.getMainLooper().getThread().getStackTrace());
    }
}

// Outside SDK (common utility library, served by no registry): the callers' other name for ThreadPlus.
package com.bytedance.common.utility.thread;

public class BackgroundTask extends com.bytedance.common.utility.concurrent.BackgroundTask {
    protected BackgroundTask(byte unused) {
        super(unused);
    }
}

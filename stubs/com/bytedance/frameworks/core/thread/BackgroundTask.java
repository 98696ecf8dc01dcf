// Outside SDK (the app framework's thread library, served by no registry): the callers' other name for the
// background job (ThreadPlus of the common utility library).
package com.bytedance.frameworks.core.thread;

import com.bytedance.common.utility.concurrent.ThreadPlus;

public class BackgroundTask extends ThreadPlus {
    public BackgroundTask() {
        super();
    }
}

/*
 * Creates a DefaultLogger on the first getLogger call and returns that same instance on every
 * later call.
 */
package com.bytedance.frameworks.core.logstore.internal.c;

import com.bytedance.frameworks.core.logstore.internal.entity.DefaultLogger;
import com.bytedance.frameworks.core.logstore.internal.entity.Logger2;

public final class LoggerFactory {
    private static Logger2 instance;

    public static Logger2 getLogger() {
        if (null == instance) {
            instance = new DefaultLogger();
        }
        return instance;
    }
}

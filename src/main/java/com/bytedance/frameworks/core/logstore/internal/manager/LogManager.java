/*
 * Keeps one lazily created RootLogger in static state: getRootLogger builds it on the first call,
 * and shutdown closes the appenders nested in it.
 */
package com.bytedance.frameworks.core.logstore.internal.manager;

import com.bytedance.frameworks.core.logstore.internal.entity.Logger;
import com.bytedance.frameworks.core.logstore.internal.entity.RootLogger;

public class LogManager {

    private static Logger rootLogger;

    public static Logger getRootLogger() {
        if (rootLogger == null) {
            rootLogger = new RootLogger();
        }
        return rootLogger;
    }

    /**
     * Expects getRootLogger to have run first, because rootLogger stays null until then.
     */
    public static void shutdown() {
        rootLogger.closeNestedAppenders();
    }
}

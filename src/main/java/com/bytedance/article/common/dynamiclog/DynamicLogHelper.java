/*
 * Registers a DynamicLogFileSource under the "dynamic_log" key, passing the argument as its
 * file-name filter.
 */
package com.bytedance.article.common.dynamiclog;

import com.bytedance.article.common.monitor.logcollect.LogCollectRegistry;

public class DynamicLogHelper {

    public static final String TAG = "c";

    public static void log(String tag) {
        LogCollectRegistry.register("dynamic_log", new DynamicLogFileSource(tag));
    }

}

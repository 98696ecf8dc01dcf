// Outside SDK (performance monitoring library, served by no registry): its ApmLogger, the
// monitor's debug log, by tag.
package com.bytedance.apm.core;

import android.util.Log;

public final class ApmLogger {
    public static final String TAG_DEFAULT = "apm_default";
    public static final String TAG_SERVICE = "apm_service";
    public static final String TAG_PERF = "apm_perf";
    public static final String TAG_ACTION = "apm_action";

    private ApmLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

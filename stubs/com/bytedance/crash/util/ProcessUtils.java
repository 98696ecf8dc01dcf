// Outside SDK (crash reporting library, served by no registry): its ProcessUtils, telling the name
// of the current process.
package com.bytedance.crash.util;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.ProcessUtil;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        return ProcessUtil.getCurProcessName(context);
    }
}

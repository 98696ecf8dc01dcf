// Outside SDK (the plug-in framework, served by no registry): its ProcessHelper; a plug-in process is one
// whose name has a ":plugin" suffix.
package com.bytedance.frameworks.plugin.helper;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.ProcessUtil;

public final class ProcessHelper {
    private ProcessHelper() {
    }

    public static boolean isPluginProcess(Context context) {
        String name = context != null ? ProcessUtil.getCurProcessName(context) : null;
        return name != null && name.endsWith(":plugin");
    }
}

// Outside SDK (crash reporting library, served by no registry): its App helper, telling the name of
// the current process.
package com.bytedance.crash.util;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.ProcessUtil;

public final class App {
    private App() {
    }

    public static String getCurProcessName(Context context) {
        return ProcessUtil.getCurProcessName(context);
    }
}

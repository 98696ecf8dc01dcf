/*
 * Resolves and caches the current process name and tells whether it is the main process.
 */
package com.ss.android.basicapi.ui.exposure;

import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.PackageUtils;

/**
 * <p>本类是进程相关工具类.</p>
 */

public final class ProcessUtils {

    private static String processName;

    /**
     * 获取当前进程名, 结果会被缓存.
     *
     * @return 进程名
     */
    public static String getProcessName() {
        if (processName == null) {
            Context context = MainProcessApp.getAppContext();
            String name = PackageUtils.getProcessName(context);
            // When PackageUtils returns null, the manifest's application process name is used,
            // which defaults to the package name.
            processName = name != null ? name : context.getApplicationInfo().processName;
        }
        return processName;
    }

    /**
     * 判断是否是主进程
     *
     * @return 是: true, 否则 false
     */
    public static boolean isMainProcess() {
        // The main process is the one whose name equals the package name; a secondary process such
        // as "pkg:remote" returns false.
        return getProcessName().equals(
                MainProcessApp.getAppContext().getPackageName());
    }

}

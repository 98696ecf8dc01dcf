/*
 * Reports whether the device exposes an EMUI version property that is neither empty nor "unknown",
 * by reflectively calling Build's declared static getString with "ro.build.version.emui". The
 * answer is cached in a static Boolean after the first call, including the false result when
 * reflection throws.
 */
package com.bytedance.common.utility;

import android.os.Build;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

public final class EmuiDetector {
    /**
     * Null until the first call computes the answer.
     */
    private static Boolean emuiCache;

    public static boolean isEmui() {
        if (emuiCache != null) {
            return emuiCache.booleanValue();
        }
        boolean isEmui = false;
        try {
            Method declaredMethod = Build.class.getDeclaredMethod("getString", new Class[]{String.class});
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[]{"ro.build.version.emui"});
            if (invoke instanceof String) {
                String version = (String) invoke;
                if (!(StringUtils.isEmpty(version) || "unknown".equals(version))) {
                    isEmui = true;
                }
            }
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
        Boolean valueOf = Boolean.valueOf(isEmui);
        emuiCache = valueOf;
        return valueOf.booleanValue();
    }
}

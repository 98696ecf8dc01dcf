// Outside SDK (network base library, served by no registry): working replacement of its
// ProcessUtil, which tells the name of the current process.
package com.bytedance.frameworks.baselib.network.http.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

public final class ProcessUtil {
    private static String sProcessName;

    private ProcessUtil() {
    }

    public static String getCurProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        int pid = Process.myPid();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        sProcessName = info.processName;
                        return sProcessName;
                    }
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            if (len > 0) {
                sProcessName = new String(buf, 0, len, StandardCharsets.UTF_8);
            }
        } catch (Exception ignored) {
            // no process name to be had
        }
        return sProcessName;
    }
}

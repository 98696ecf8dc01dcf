/*
 * Both lookups store into one static field, and a null or empty cached value makes the next call
 * look up again, so a failed lookup is retried, not kept.
 */
package com.ss.android.agilelogger.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 获取当前进程名：优先通过 ActivityManager 查询，失败时读取 /proc/<pid>/cmdline，结果会被缓存
 */
public final class ProcessNameUtils {
    /**
     * Shared by all callers in the process; may hold null after both sources fail.
     */
    private static String processName;

    public static String getProcessName(Context context) {
        if(TextUtils.isEmpty(processName)) {
            try {
                ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
                // A null list makes the loop throw; the catch then falls through to the /proc
                // read, as does a list with no entry for this pid.
                List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        return processName;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            processName = readProcessNameFromProc();
            return processName;
        }
        return processName;
    }

    private static String readProcessNameFromProc() {
        BufferedReader cmdlineReader = null;
        try {
            int pid = android.os.Process.myPid();
            // cmdline holds NUL-separated arguments; ISO-8859-1 maps each byte to exactly one
            // char.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"),
                    "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // Stops at the first NUL, where read returns 0, or at end of stream (-1), so only the
            // first argument, the process name, is kept.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
        } finally {
            if (null != cmdlineReader) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                }
            }
        }
        // Any failure while opening or reading yields null, which the caller stores and retries
        // next time.
        return null;
    }

}

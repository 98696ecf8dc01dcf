/*
 * Reads per-process figures straight from the proc filesystem, returning -1 instead of throwing
 * when anything fails.
 */
package com.bytedance.framwork.core.monitor;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Facts about this process that the monitors read.
 */
public final class CommonMonitorUtil {
    private CommonMonitorUtil() {
    }

    /**
     * CPU time this process has used, in clock ticks: user plus system time from /proc/self/stat;
     * -1 when it cannot be read.
     */
    public static long getAppCpuActiveTime() {
        BufferedReader reader = null;
        try {
            // The stat file holds a single line, so only the first line is read.
            reader = new BufferedReader(new FileReader("/proc/self/stat"));
            String line = reader.readLine();
            if (line == null) {
                return -1L;
            }
            // The command name in parentheses may hold spaces, so fields are counted after it.
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            // utime and stime are fields 14 and 15 of the line, 12 and 13 after the name.
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            // Any failure returns -1, including a line too short for index 12 or a non-numeric
            // field. On success, fields 14 and 15 of 150 and 30 give 180.
            return -1L;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

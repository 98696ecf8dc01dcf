/*
 * Static helpers for CPU facts: the core count comes from the Java runtime and the first core's
 * top frequency from the kernel's sysfs file, where 0 stands for any failure.
 */
package com.ss.android.auto.videosupport.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts used to pick a default video definition.
 */
public final class DeviceInfo {

    private static final String MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    private DeviceInfo() {
    }

    public static int getCpuCoreCount() {
        // The number of processors the runtime reports as available to it.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The highest frequency of the first CPU, in kHz as the kernel reports it; 0 when unknown.
     */
    public static long getCpuMaxFreq() {
        File file = new File(MAX_FREQ_PATH);
        // An unreadable file, an empty file or text that is not a whole number all give 0, so
        // callers must treat 0 as unknown.
        if (!file.canRead()) {
            return 0;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}

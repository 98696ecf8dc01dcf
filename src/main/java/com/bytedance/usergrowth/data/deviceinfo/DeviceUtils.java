package com.bytedance.usergrowth.data.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;

class DeviceUtils {

    private static final int DEVICEINFO_UNKNOWN = -1;

    /**
     * 获取本机的可用内存
     */
    public static long getAvailableMemory(Context context) {
        long availableCount = 0L;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    availableCount = memoryInfo.availMem;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                availableCount = DEVICEINFO_UNKNOWN;
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream("/proc/meminfo");
                    long bytes = parseFileForValue("MemTotal", inputStream);
                    availableCount = bytes * 1024L;
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                } finally {
                    close(inputStream);
                }
            }

        }
        return availableCount;
    }


    /**
     * 获取本机的总内存
     */
    public static long getTotalMemory(Context context) {
        long totalCount = 0L;
        if (context != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                try {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo =  new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    totalCount = memoryInfo.totalMem;

                } catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                totalCount = DEVICEINFO_UNKNOWN;
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream("/proc/meminfo");
                    long bytes = parseFileForValue("MemTotal", inputStream);
                    totalCount = bytes * 1024L;
                } catch (IOException e){
                    ThrowableExtension.printStackTrace(e);
                } finally {
                    close(inputStream);
                }
            }
        }
        return totalCount;
    }

    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    final char startChar = (char) buffer[i];
                    if (startChar == '\n') {
                        i++;
                    }
                    for (int j = i; j < length; j++) {
                        int index = j - i;
                        if (buffer[j] != textToMatch.charAt(index)) {
                            break;
                        }
                        if (index == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return DEVICEINFO_UNKNOWN;
    }

    /**
     * Find the next whole number value within the buffer and return
     * it.
     *
     * @param buffer The buffer to parse
     * @param index  The last known index of the non-digit pattern
     *               we were looking for
     * @return The whole number value we found
     */
    private static int extractValue(byte[] buffer, int index) {
        for (; index < buffer.length; index++) {
            if (buffer[index] == '\n') {
                break;
            }
            if (Character.isDigit(buffer[index])) {
                int start = index;
                for (index = index + 1; index < buffer.length; index++) {
                    if (!Character.isDigit(buffer[index])) {
                        break;
                    }
                }
                return Integer.parseInt(new String(buffer, 0, start, index - start));
            }
        }
        return DEVICEINFO_UNKNOWN;
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e2) {
            }
        }
    }

    public static String getCPUABI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return TextUtils.join(",", Build.SUPPORTED_ABIS);
        } else {
            return Build.CPU_ABI;
        }
    }
}

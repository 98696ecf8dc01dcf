/*
 * Reads device facts: external storage size and free space through StatFs, kernel and build
 * strings from /proc/version and Build, and CPU text from /proc/cpuinfo. Each method returns a
 * fixed-size array that keeps its defaults for any value it cannot read.
 */
package com.monitor.cloudmessage.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class SystemInfo {
    /**
     * @return 外部存储的大小（单位：Mb），下标为0的是存储体积，下标为1的是可用大小。
     */
    public static long[] getExternalStorageMb() {
        // Both entries stay 0 when external storage is not mounted.
        long[] sizes = new long[2];
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSizeLong = stat.getBlockSize();
            long blockCountLong = stat.getBlockCount();
            long availableBlocksLong = stat.getAvailableBlocks();
            // The block count times the block size is computed in long before dividing, e.g.
            // 1,000,000 blocks of 4096 bytes are 4,096,000,000 bytes, which gives 3906 MB after
            // integer division truncates.
            sizes[0] = blockCountLong * blockSizeLong / 1024 / 1024;
            sizes[1] = availableBlocksLong * blockSizeLong / 1024 / 1024;
        }
        return sizes;
    }

    /**
     * 获取内核版本信息、操作系统版本、机型、构建版本
     *
     * @return 数组，依次存有每个信息，未能获取的信息项包含 “null” 字符串。
     */
    public static String[] getBuildInfo() {
        String[] buildInfo = {"null", "null", "null", "null"};
        try {
            FileReader fileReader = new FileReader("/proc/version");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // Index 2 of the whitespace split of "Linux version <release> ..." is the kernel
            // release.
            buildInfo[0] = bufferedReader.readLine().split("\\s+")[2];
            bufferedReader.close();
        } catch (IOException exception) {
        }
        // These three come from Build and are filled even when reading /proc/version failed.
        buildInfo[1] = Build.VERSION.RELEASE;
        buildInfo[2] = Build.MODEL;
        buildInfo[3] = Build.DISPLAY;
        return buildInfo;
    }

    /**
     * 从 /proc/cpuinfo 读取CPU信息。
     *
     * @return 数组，依次包含第一行从第三个字段起的内容，以及第二行的第三个字段。
     */
    public static String[] getCpuInfo() {
        String[] cpuInfo = {"", ""};
        String cpuInfoPath = "/proc/cpuinfo";
        String line;
        String[] fields;
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fr, 8192);
            line = bufferedReader.readLine();
            fields = line.split("\\s+");
            // Fields from index 2 onward are joined, each followed by a space, e.g. "Processor :
            // ARMv7 rev 1" gives "ARMv7 rev 1 ".
            for (int i = 2; i < fields.length; i++) {
                cpuInfo[0] = cpuInfo[0] + fields[i] + " ";
            }
            line = bufferedReader.readLine();
            fields = line.split("\\s+");
            // This appends to "", so the entry holds only the third field of the second line. On
            // an IOException the array keeps whatever was filled before it.
            cpuInfo[1] += fields[2];
            bufferedReader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
    }
}

// Outside SDK (crash reporting library, served by no registry): its LogPath, where the library
// keeps its files under the app's files directory: "npth/runtime_context" for the saved header,
// "npth/javaCrash" for Java, launch and ANR crash files (named <kind>_<time>.npth).
package com.bytedance.crash.util;

import android.content.Context;

import java.io.File;

public final class LogPath {
    private LogPath() {
    }

    private static File root(Context context) {
        File dir = new File(context.getFilesDir(), "npth");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getRuntimeContextPath(Context context) {
        return new File(root(context), "runtime_context");
    }

    public static File getJavaCrashLogPath(Context context) {
        File dir = new File(root(context), "javaCrash");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String createJavaCrashFileName() {
        return "java_" + System.currentTimeMillis() + ".npth";
    }

    public static String createLaunchCrashFileName() {
        return "launch_" + System.currentTimeMillis() + ".npth";
    }

    public static String createAnrFileName() {
        return "anr_" + System.currentTimeMillis() + ".npth";
    }

    /** The file in dir named after the directory, with that suffix. */
    public static File getNativeCrashSubfile(File dir, String suffix) {
        return new File(dir, dir.getName() + suffix);
    }

    /** The ".nls" file beside a native dump file. */
    public static String getNlsFilePath(String dumpFile) {
        int dot = dumpFile.lastIndexOf('.');
        int slash = dumpFile.lastIndexOf('/');
        String base = dot > slash ? dumpFile.substring(0, dot) : dumpFile;
        return base + ".nls";
    }
}

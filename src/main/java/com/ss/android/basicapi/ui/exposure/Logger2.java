package com.ss.android.basicapi.ui.exposure;

import android.util.Log;

/**
 * <p>对 android.util.Log 的简单封装, 按 level 过滤输出.
 * </p>
 */

public final class Logger2 {

    /**
     * Levels at or above this value are printed; the default INFO hides debug output.
     */
    static int level = android.util.Log.INFO;

    /**
     * 是否处于调试级别
     *
     * @return Breakpoint? True : False
     */
    public static boolean isDebugEnabled() {
        return level <= android.util.Log.DEBUG;
    }

    /**
     * 用于警告信息, 说明当前可能存在问题.
     *
     * @param tag
     * @param msg
     */
    public static void warn(String tag, String msg) {
        if (level <= android.util.Log.WARN) {
            Log.w(tag, msg);
        }
    }

    /**
     * 以 "Logger" 为 tag 按错误级别输出信息.
     *
     * @param msg
     */
    public static void info(String msg) {
        // Despite its name, this logs at error level with tag "Logger".
        error("Logger", msg);
    }

    /**
     * 用于捕获到了一些可预见的异常或错误.
     *
     * @param tag
     * @param msg
     */
    public static void error(String tag, String msg) {
        // A null message is dropped here but not in errorWithCause.
        if (msg == null) return;
        if (level <= android.util.Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        if (level <= android.util.Log.ERROR) {
            Log.e(tag, msg, t);
        }
    }

    /**
     * 用于捕获到一般不可预见的异常.
     *
     * <p>若在 debugEnabled 模式下, 该异常还需要被 throw.
     * </p>
     *
     * @param t
     */
    public static void reportException(Throwable t) {
        t.printStackTrace();
        if (isDebugEnabled()) {
            // In debug level this rethrows, so callers such as the toast code crash instead of
            // carrying on.
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", t);
        }
    }

}

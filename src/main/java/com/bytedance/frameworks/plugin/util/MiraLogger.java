/*
 * Logging front end for the plugin framework. Verbose, debug, info and warn output goes to logcat
 * only while the debug flag is on, with the calling frame appended. Error logging runs regardless
 * of the flag: in a plugin process it is forwarded through MiraErrorLogReceiver, and otherwise it
 * is written to logcat and passed to each registered error listener. The saveE variants first
 * append a summary line to installErrorLogs, then log the error the same way.
 */
package com.bytedance.frameworks.plugin.util;

import android.util.Log;

import com.bytedance.frameworks.plugin.Mira;
import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.helper.ProcessHelper;
import com.bytedance.frameworks.plugin.receiver.MiraErrorLogReceiver;
import com.bytedance.mira.core.MiraManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提供日志输出
 *
 */
public final class MiraLogger {

    private static final String TAG = "mira";
    /**
     * Gates v/d/i/w output and the trace suffix added by prefixMessage; e and saveE log whatever
     * its value.
     */
    private static boolean sDebug = false;

    /**
     * A copy-on-write list lets saveE append while other threads iterate over it; this class only
     * ever appends.
     */
    public static List<String> installErrorLogs = new CopyOnWriteArrayList<>();

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, prefixMessage(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, prefixMessage(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, prefixMessage(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, prefixMessage(msg));
        }
    }

    public static void e(String msg) {
        logE(TAG, msg, null);
    }

    public static void e(String msg, Throwable tr) {
        logE(TAG, msg, tr);
    }

    public static void e(String tag, String msg) {
        logE(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        logE(tag, msg, tr);
    }

    private static void logE(String tag, String msg, Throwable tr) {
        //插件进程的错误日志发送到主进程处理
        if (ProcessHelper.isPluginProcess(PluginApplication.getAppContext())) {
            MiraErrorLogReceiver.send(msg, tr);
            return;
        }

        // Prefixing happens once here, so logcat and every listener see the same text, including
        // the trace suffix in debug mode.
        msg = prefixMessage(msg);
        Log.e(tag, msg, tr);

        if (Mira.getMiraEventListener() != null) {
            // Listeners always receive a non-null Throwable; one is built from the message the
            // first time it is needed and reused by the later listeners.
            if (tr == null) {
                tr = new Throwable(msg);
            }
            Mira.getMiraEventListener().onError(msg, tr);
        }
        if (Mira.getMiraErrorReporter() != null) {
            if (tr == null) {
                tr = new Throwable(msg);
            }
            Mira.getMiraErrorReporter().onError(msg, tr);
        }
        if (MiraManager.getInstance().getMiraErrorReporter() != null) {
            if (tr == null) {
                tr = new Throwable(msg);
            }
            MiraManager.getInstance().getMiraErrorReporter().onError(msg, tr);
        }
    }

    private static String prefixMessage(String msg) {
        if (sDebug) {
            // e.g. "load failed" becomes "load failed\t\t[com.example.Foo.bar(Foo.java:42)]" when
            // the call came from Foo.bar.
            msg = msg + getTraceInfo();
        }
        return msg;
    }

    private static String getTraceInfo() {
        String ret = "\t\t[No Trace Info]";

        try {
            // A fresh Throwable's trace begins with frames from this class (getTraceInfo,
            // prefixMessage, the log method), so the first frame from another class is the caller.
            StackTraceElement[] trace = (new Throwable()).getStackTrace();
            int offset = getStackOffset(trace);
            ret = "\t\t[" + trace[offset].toString() + "]";
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return ret;
    }

    private static int getStackOffset(StackTraceElement[] trace) {
        String cn = MiraLogger.class.getName();
        // Starts at 1 to skip index 0; if every frame belongs to this class it returns -1,
        // indexing then throws, and getTraceInfo keeps its default text.
        for (int i = 1; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(cn)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * save error log, and call logE method.
     * @param msg error msg
     */
    public static void saveE(String msg) {
        // Saving comes before logE, so the entry is recorded even in plugin processes, where logE
        // returns early after forwarding.
        save(msg, null);
        logE(TAG, msg, null);
    }

    /**
     * save error log, and call logE method.
     * @param msg error msg
     * @param tr Throwable
     */
    public static void saveE(String msg, Throwable tr) {
        save(msg, tr);
        logE(TAG, msg, tr);
    }

    /**
     * save error log, and call logE method.
     * @param tag error log tag
     * @param msg error msg
     */
    public static void saveE(String tag, String msg) {
        save(msg, null);
        logE(tag, msg, null);
    }

    /**
     * save error log, and call logE method.
     * @param tag error log tag
     * @param msg error msg
     * @param tr  Throwable
     */
    public static void saveE(String tag, String msg, Throwable tr) {
        save(msg, tr);
        logE(tag, msg, tr);
    }

    private static void save(String msg, Throwable tr) {
        // e.g. save("x", new IOException("y")) stores "message=x throwable=java.io.IOException:
        // y".
        String errorLog = "message=" + msg;
        if (tr != null) {
            errorLog += " throwable=" + tr.toString();
        }
        installErrorLogs.add(errorLog);
    }
}

/*
 * Installs a Printer on the main Looper so each dispatched message can be timed, and provides the
 * upload path for exception reports. install registers an ExceptionReporter with MonitorRegistry,
 * reads the main Looper's current logging printer into originalPrinter by reflection, then swaps
 * in the shared monitorPrinter. upload posts gzip-compressed JSON. On a failure with an HTTP
 * status from 500 to 600 it records lastErrorTime and sets serverUnavailable, which
 * ExceptionReporter reads to back off.
 */
package com.bytedance.article.common.caton;

import android.os.Looper;
import android.util.Printer;

import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.frameworks.core.monitor.upload.MonitorRegistry;
import com.bytedance.frameworks.core.monitor.upload.ReportSwitch;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.lang.reflect.Field;

public class CatonMonitor {

    /**
     * MainLooperPrinter forwards every line it receives to this printer, so logging that was set
     * before install keeps working.
     */
    static Printer originalPrinter;//系统原来设置的MessageLogging
    private static volatile CatonMonitor instance;
    private static volatile boolean monitorInstalled;
    static String exceptionUrl = "https://log.monitor.example/monitor/collect/c/exception";
    volatile long lastErrorTime;
    /**
     * Set here on a server error and cleared only by ExceptionReporter.isBackedOff once 30 minutes
     * have passed.
     */
    static volatile boolean serverUnavailable = false;

    static final Printer monitorPrinter = new MainLooperPrinter();//公共部分，避免重复设置

    public static CatonMonitor getInstance() {
        if (instance == null) {
            synchronized (CatonMonitor.class) {
                if (instance == null) {
                    instance = new CatonMonitor();
                }
            }
        }
        return instance;
    }

    private CatonMonitor() {

    }

    public final void install() {

        // Later calls return early, so the callback is registered and the printer swapped only
        // once.
        if (monitorInstalled) {
            return;
        }
        monitorInstalled = true;
        exceptionCallback = new ExceptionReporter(this);
        MonitorRegistry.registerDefaultSwitch("exception", exceptionCallback);//要监控前，先告诉注册中心

        originalPrinter = getSystemPrinter();
        // Keeping monitorPrinter as the original would make it forward each line to itself, so
        // that case becomes null.
        if (originalPrinter == monitorPrinter) {
            originalPrinter = null;
        }
        Looper.getMainLooper().setMessageLogging(monitorPrinter);
    }

    private static Printer getSystemPrinter() {

        try {
            // mLogging is a private Looper field. Any reflection failure returns null, and install
            // then has nothing to forward to.
            Field logging = Class.forName("android.os.Looper").getDeclaredField("mLogging");
            logging.setAccessible(true);
            return (Printer) logging.get(Looper.getMainLooper());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true only when MonitorManager exists and the post completes without throwing. A null
     * manager or any thrown error gives false.
     */
    final boolean upload(String url, String content) {
        try {
            if (MonitorManager.getInstance() != null) {
                MonitorNetUtil.executePost(MonitorManager.getInstance().buildUrlWithParams(url),
                        content.getBytes(), MonitorNetUtil.CompressType.GZIP,
                        "application/json; charset=utf-8",
                        true);
                return true;
            }
        } catch (Throwable e) {
            int statusCode = -1;
            if (e instanceof HttpResponseException) {
                statusCode = ((HttpResponseException) e).getStatusCode();
            }
            // A non-HTTP error keeps statusCode at -1 and never starts the back-off. For example,
            // 503 sets it and 404 does not.
            if (statusCode >= 500 && statusCode <= 600) {//当 500 <= statusCode <= 600 视为服务器繁忙
                lastErrorTime = System.currentTimeMillis();
                serverUnavailable = true;
            }
        }
        return false;
    }

    private ReportSwitch exceptionCallback;
}

/*
 * Routes tag-and-message logging to a proxy set at runtime or, when none is set, to standard
 * output as "tag: message".
 */
package com.bytedance.frameworks.runtime.init;

public class LogImpl implements ILog {
    private static ILog mLogProxy;
    private static LogImpl mLogger;

    /**
     * The shared instance is created on first use, and setLogProxy still takes effect later
     * because info and warn read the proxy on every call.
     */
    public static void i(String tag, String msg) {
        if (mLogger == null) {
            mLogger = new LogImpl();
        }
        mLogger.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (mLogger == null) {
            mLogger = new LogImpl();
        }
        mLogger.warn(tag, msg);
    }

    public static void setLogProxy(ILog proxy) {
        mLogProxy = proxy;
    }

    @Override
    public void info(String tag, String info) {
        if (mLogProxy != null) {
            mLogProxy.info(tag, info);
        } else {
            System.out.println(tag + ": " + info);
        }
    }

    @Override
    public void warn(String tag, String warn) {
        if (mLogProxy != null) {
            mLogProxy.warn(tag, warn);
        } else {
            System.out.println(tag + ": " + warn);
        }
    }
}

/*
 * Prints events to Android logcat. Only events whose message is a LogData are printed, using its
 * level, tag and text, and other messages are dropped.
 */
package com.bytedance.frameworks.core.logstore.internal.appender;

import android.util.Log;

import com.bytedance.frameworks.core.logstore.internal.entity.LogData;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

/**
 * 在 Logcat 打印出日志。
 */
public class LogcatAppender extends BaseAppender {

    @Override
    protected void append(LoggingEvent loggingEvent) {
        if(loggingEvent.getMessage() instanceof LogData) {
            LogData logData = (LogData)loggingEvent.getMessage();
            Log.println(logData.logLevel, logData.tag, logData.msg);
        }
    }

    /**
     * There is nothing to release here.
     */
    @Override
    public void close() {

    }
}

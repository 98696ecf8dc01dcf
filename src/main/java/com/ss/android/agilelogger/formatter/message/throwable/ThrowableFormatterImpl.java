/*
 * Hands the exception to ThrowableUtils.getStackTraceString and returns its text unchanged.
 */
package com.ss.android.agilelogger.formatter.message.throwable;

import com.ss.android.agilelogger.utils.ThrowableUtils;

/**
 * Logs an exception as its stack trace.
 */
public final class ThrowableFormatterImpl implements ThrowableFormatter {
    @Override
    public String format(Throwable data) {
        return ThrowableUtils.getStackTraceString(data);
    }
}

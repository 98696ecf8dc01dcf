package com.ss.android.agilelogger.formatter.message.throwable;

import com.ss.android.agilelogger.formatter.Formatter;

/**
 * Formats an exception.
 */
public interface ThrowableFormatter extends Formatter<Throwable> {
}

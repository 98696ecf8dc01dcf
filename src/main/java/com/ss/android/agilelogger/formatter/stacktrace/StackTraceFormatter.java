package com.ss.android.agilelogger.formatter.stacktrace;

import com.ss.android.agilelogger.formatter.Formatter;

/**
 * Formats stack frames.
 */
public interface StackTraceFormatter extends Formatter<StackTraceElement[]> {
}

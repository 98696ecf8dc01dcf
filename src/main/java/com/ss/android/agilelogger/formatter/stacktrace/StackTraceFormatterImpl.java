/*
 * A null or empty array gives an empty string.
 */
package com.ss.android.agilelogger.formatter.stacktrace;

import com.ss.android.agilelogger.utils.LineSeparatorConstants;

/**
 * One frame per line, each after a tab.
 */
public final class StackTraceFormatterImpl implements StackTraceFormatter {
    @Override
    public String format(StackTraceElement[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // The separator goes only between frames, so there is no trailing line break. Two
            // frames give tab, frame, separator, tab, frame.
            if (i > 0) {
                builder.append(LineSeparatorConstants.LINE_SEPARATOR);
            }
            builder.append('\t').append(data[i].toString());
        }
        return builder.toString();
    }
}

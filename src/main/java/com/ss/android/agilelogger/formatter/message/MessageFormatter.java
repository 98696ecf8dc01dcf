package com.ss.android.agilelogger.formatter.message;

import com.ss.android.agilelogger.formatter.Formatter;

/**
 * A plain message is logged as it is.
 */
public final class MessageFormatter implements Formatter<String> {
    @Override
    public String format(String data) {
        return data;
    }
}

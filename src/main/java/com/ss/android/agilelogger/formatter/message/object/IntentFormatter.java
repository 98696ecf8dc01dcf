/*
 * Delegates to ObjectToStringUtils.intentToString. A null Intent gives "null", and the extras are
 * written like a Bundle.
 */
package com.ss.android.agilelogger.formatter.message.object;

import android.content.Intent;

import com.ss.android.agilelogger.formatter.Formatter;
import com.ss.android.agilelogger.utils.ObjectToStringUtils;

/**
 * Logs an Intent's action, data, component, flags and extras.
 */
public final class IntentFormatter implements Formatter<Intent> {
    @Override
    public String format(Intent data) {
        return ObjectToStringUtils.intentToString(data);
    }
}

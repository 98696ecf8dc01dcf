/*
 * Delegates to ObjectToStringUtils.bundleToString, which gives "null" for a null Bundle and writes
 * nested Bundles out in full.
 */
package com.ss.android.agilelogger.formatter.message.object;

import android.os.Bundle;

import com.ss.android.agilelogger.formatter.Formatter;
import com.ss.android.agilelogger.utils.ObjectToStringUtils;

/**
 * Logs a Bundle's keys and values.
 */
public final class BundleFormatter implements Formatter<Bundle> {
    @Override
    public String format(Bundle data) {
        return ObjectToStringUtils.bundleToString(data);
    }
}

/*
 * Renders a throwable's stack trace into a string through a StringWriter, for embedding in JSON
 * reports.
 */
package com.bytedance.morpheus.mira.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AndroidUtils {
    @NonNull
    public static String getThrowableStack(@Nullable Throwable throwable) {
        // Null gives an empty string, so callers never get null back.
        if (throwable == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ThrowableExtension.printStackTrace(throwable, pw);
        return sw.toString();
    }
}

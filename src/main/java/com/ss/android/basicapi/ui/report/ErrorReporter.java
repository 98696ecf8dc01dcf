/*
 * A static hook for error messages. report forwards each non-empty message to the installed
 * Reporter. Exceptions thrown by the Reporter are printed and swallowed.
 */
package com.ss.android.basicapi.ui.report;

import android.text.TextUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class ErrorReporter {

    public interface Reporter {

       void report(String message);
    }


    private static Reporter reporter;

    public static void setReporter(Reporter r) {
        reporter = r;
    }

    public static void report(String message) {
        try {
            // A null reporter or an empty message is dropped silently.
            if (null != reporter && !TextUtils.isEmpty(message)) {
               reporter.report(message);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}

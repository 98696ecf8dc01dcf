/*
 * Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime), which the
 * Android build tools bundle into desugared apps and no registry serves. Only the calls the app
 * makes: printing a throwable's stack trace (to System.err or a given writer).
 */
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintWriter;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /**
     * In this stub the throwable goes straight to Throwable.printStackTrace, unlike the desugar
     * runtime, whose strategy also prints the suppressed throwables it recorded on devices older
     * than API 19.
     */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}

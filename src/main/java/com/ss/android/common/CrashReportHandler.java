/*
 * Uncaught-exception handler installed by AutoCrashHandler that filters and reports crashes before
 * handing them to the handler it replaced. It reduces the trace to its first lines and kills the
 * process at once for crashes isIgnorable matches. For out-of-memory errors it reports the trace
 * and waits a second, once per process. Apart from the kill, every throwable reaches the previous
 * handler, and any error inside the filtering is swallowed so that hand-off still happens.
 */
package com.ss.android.common;

import android.os.Process;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler previousHandler;

    CrashReportHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.previousHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        String[] stackLines;
        try {
            // A TimeoutException on the FinalizerWatchdogDaemon thread skips all filtering and
            // goes straight to the previous handler.
            if (!"FinalizerWatchdogDaemon".equals(thread.getName()) || !(throwable instanceof TimeoutException)) {
                ArrayList lines = new ArrayList();
                String trace = null;
                try {
                    StringWriter stringWriter = new StringWriter();
                    ThrowableExtension.printStackTrace(throwable, new PrintWriter(stringWriter));
                    trace = stringWriter.toString();
                    // Each kept line gets its newline back, and the limit i <= 15 keeps at most 16
                    // lines, so a 40-line trace becomes 16 entries.
                    String[] parts = trace.split("\n");
                    // Only the first lines of the trace are kept for matching.
                    for (int i = 0; i < parts.length && i <= 15; i++) {
                        lines.add(parts[i] + "\n");
                    }
                    stackLines = new String[lines.size()];
                    stackLines = (String[]) lines.toArray(stackLines);
                } catch (Throwable ignored) {
                    // If the trace can't be split, matching runs with null lines, which makes
                    // every trace-based test false, leaving only the exact-class check able to
                    // match.
                    stackLines = null;
                }
                if (AutoCrashHandler.isIgnorable(throwable, stackLines)) {
                    // Killing the process here means the previous handler never sees these
                    // crashes.
                    Process.killProcess(Process.myPid());
                } else if (AutoCrashHandler.isOutOfMemory(throwable)) {
                    // The handled flag limits the report and delay to the first out-of-memory
                    // crash; later ones go straight on to the previous handler.
                    if (!AutoCrashHandler.handled) {
                        try {
                            if (throwable instanceof OutOfMemoryError) {
                                MonitorReporter.reportOom(trace);
                            }
                            // The thread sleeps one second before the flag is set and the crash is
                            // passed on; any error from reporting or sleeping is ignored and the
                            // flag is set anyway.
                            Thread.sleep(1000);
                        } catch (Throwable ignored) {
                        }
                        AutoCrashHandler.markHandled();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // With no earlier handler the throwable stops here.
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, throwable);
        }
    }
}

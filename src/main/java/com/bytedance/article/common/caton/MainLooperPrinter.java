/*
 * Turns the main Looper's per-message log lines into a watchdog. A dispatch line arms a delayed
 * stack dump and the matching finish line cancels it, so a dump runs only when one message
 * outlasts the interval.
 */
package com.bytedance.article.common.caton;

import android.text.TextUtils;
import android.util.Printer;

final class MainLooperPrinter implements Printer {

    @Override
    public final void println(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.startsWith(">>>>> Dispatching")) {
            StackDumper.getInstance().scheduleDump();
        }

        if (content.startsWith("<<<<< Finished")) {
            StackDumper.getInstance().cancelDump();
        }

        // Each line is then passed on to the printer that was there before, unless that printer is
        // this one.
        if (CatonMonitor.originalPrinter != null
                && CatonMonitor.originalPrinter != CatonMonitor.monitorPrinter) {
            CatonMonitor.originalPrinter.println(content);
        }

    }
}

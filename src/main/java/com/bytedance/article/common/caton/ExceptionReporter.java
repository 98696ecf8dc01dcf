/*
 * Adapts CatonMonitor to the ReportSwitch callback. send uploads a report to exceptionUrl, and
 * isBackedOff tells the registry to hold reports after a server error.
 */
package com.bytedance.article.common.caton;

import com.bytedance.frameworks.core.monitor.upload.ReportSwitch;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class ExceptionReporter implements ReportSwitch {

    final CatonMonitor outer;
    ExceptionReporter(CatonMonitor outer) {
        this.outer = outer;
    }

    @Override
    public final boolean send(String content) {
        try {
            return this.outer.upload(CatonMonitor.exceptionUrl, content);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    @Override
    public final boolean isBackedOff() {
        // An error at time T keeps this true until now - T exceeds 1,800,000 ms. The first call
        // after that clears the flag and returns false.
        long now = System.currentTimeMillis();
        //服务器错误之后，只有半个小时之后才允许再次开启上报
        if (CatonMonitor.serverUnavailable
                && ((now - this.outer.lastErrorTime) > (30 * 60 * 1000L))) {
            CatonMonitor.serverUnavailable = false;
        }
        return CatonMonitor.serverUnavailable;
    }
}

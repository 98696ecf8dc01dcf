// Outside SDK (the plug-in download and install service, served by no registry): its ReporterManager, holding the reporter
// the service's events go to (a DefaultReporter after init, unless one is set).
package com.bytedance.morpheus.internal.report;

public final class ReporterManager {
    private static volatile Reporter sReporter;

    private ReporterManager() {
    }

    public static synchronized void init() {
        if (sReporter == null) {
            sReporter = new DefaultReporter();
        }
    }

    public static Reporter getReporter() {
        return sReporter;
    }

    public static void setReporter(Reporter reporter) {
        sReporter = reporter;
    }
}

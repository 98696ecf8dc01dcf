// Outside SDK (the app framework's monitor upload, served by no registry): its ILogSendImpl, a
// sender of monitor logs that the app registers with MonitorLogSender.
package com.bytedance.frameworks.core.monitor.net;

public interface ILogSendImpl {
    /** Sends the log; tells whether it was taken. */
    boolean send(String data);

    /** Whether collection is paused for now (nothing is to be sent). */
    boolean logStopCollectSwitch();
}

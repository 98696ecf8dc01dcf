// Outside SDK (the app framework's monitor upload, served by no registry): its MonitorLogSender.
// send() hands a log, off the calling thread, to the senders the app registered (setImpl) until one
// takes it; paused senders are passed over. With no sender registered the log is dropped.
package com.bytedance.frameworks.core.monitor.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MonitorLogSender {
    private static final Map<String, ILogSendImpl> IMPLS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "monitor-log-sender");
        t.setDaemon(true);
        return t;
    });

    private MonitorLogSender() {
    }

    public static void setImpl(String type, ILogSendImpl impl) {
        if (type == null) {
            return;
        }
        if (impl == null) {
            IMPLS.remove(type);
        } else {
            IMPLS.put(type, impl);
        }
    }

    public static void send(final String data) {
        if (data == null || IMPLS.isEmpty()) {
            return;
        }
        EXECUTOR.execute(() -> {
            for (ILogSendImpl impl : IMPLS.values()) {
                try {
                    if (!impl.logStopCollectSwitch() && impl.send(data)) {
                        return;
                    }
                } catch (RuntimeException ignored) {
                    // try the next sender
                }
            }
        });
    }
}

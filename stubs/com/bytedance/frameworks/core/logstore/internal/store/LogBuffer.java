// Outside SDK (the app framework's log store, served by no registry): working replacement of its
// LogBuffer, which collects log lines and writes them to the log file in batches: when the batch
// reaches its size (in KB), on flush(), and on release(). The memory-mapped cache file of the
// original is not kept: lines not yet flushed are lost if the process dies.
package com.bytedance.frameworks.core.logstore.internal.store;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class LogBuffer {
    private static final int DEFAULT_SIZE_KB = 150;

    private final String mLogPath;
    private final int mCapacity;
    private final StringBuilder mPending = new StringBuilder();
    private boolean mReleased;

    public LogBuffer(String bufferPath, int sizeKb, String logPath, boolean compress) {
        mLogPath = logPath;
        mCapacity = Math.max(1, sizeKb) * 1024;
    }

    public LogBuffer(String bufferPath, String logPath) {
        this(bufferPath, DEFAULT_SIZE_KB, logPath, false);
    }

    public synchronized void write(String message) {
        if (mReleased || message == null) {
            return;
        }
        mPending.append(message);
        if (mPending.length() >= mCapacity) {
            flush();
        }
    }

    public synchronized void flush() {
        if (mPending.length() == 0 || mLogPath == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(mLogPath, true)) {
            out.write(mPending.toString().getBytes(StandardCharsets.UTF_8));
            mPending.setLength(0);
        } catch (IOException ignored) {
            // kept for the next flush
        }
    }

    public synchronized void release() {
        flush();
        mReleased = true;
    }
}

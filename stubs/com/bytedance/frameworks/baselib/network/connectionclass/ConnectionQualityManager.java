// Outside SDK (network base library, served by no registry): its ConnectionQualityManager, the
// measured download bandwidth (kbit/s), kept as a running average of the samples it is given;
// -1 before the first sample.
package com.bytedance.frameworks.baselib.network.connectionclass;

public final class ConnectionQualityManager {
    private static final ConnectionQualityManager INSTANCE = new ConnectionQualityManager();
    private static final double DECAY = 0.05;

    private double mBandwidth = -1;

    private ConnectionQualityManager() {
    }

    public static ConnectionQualityManager getInstance() {
        return INSTANCE;
    }

    /** Adds a sample: bytes read in timeMs milliseconds. */
    public synchronized void addBandwidth(long bytes, long timeMs) {
        if (bytes <= 0 || timeMs <= 0) {
            return;
        }
        double kbps = bytes * 8.0 / timeMs;
        mBandwidth = mBandwidth < 0 ? kbps : mBandwidth * (1 - DECAY) + kbps * DECAY;
    }

    public synchronized double getDownloadBandwidth() {
        return mBandwidth;
    }
}

// Outside SDK (the app framework's monitor upload, served by no registry): stand-in of its
// MonitorUtil, the per-app-key upload settings that the monitor's server config would give. That
// service is not available to this program: no app key has upload URLs, so the monitor's reports
// are kept and not sent; retries and stops keep their defaults.
package com.bytedance.frameworks.core.monitor.config;

import java.util.Collections;
import java.util.List;

public final class MonitorUtil {
    private static final int DEFAULT_MAX_RETRY_COUNT = 4;
    private static final long DEFAULT_RETRY_INTERVAL_MS = 15 * 1000L;
    private static final long DEFAULT_STOP_INTERVAL_MS = 30 * 60 * 1000L;

    private MonitorUtil() {
    }

    /** Not available: no upload URLs. */
    public static List<String> getUploadUrls(String appKey, String eventType) {
        return Collections.emptyList();
    }

    public static int getMaxRetryCount(String appKey) {
        return DEFAULT_MAX_RETRY_COUNT;
    }

    public static long getRetryInterval(String appKey) {
        return DEFAULT_RETRY_INTERVAL_MS;
    }

    public static boolean isUploadStopped(String appKey) {
        return false;
    }

    public static long getStopInterval(String appKey) {
        return DEFAULT_STOP_INTERVAL_MS;
    }
}

/*
 * Supplies whether track logging is on, its script URL and its domain list.
 */
package com.ss.android.adwebview.base.api;

import java.util.List;

public interface TrackLogConfig {
    String getTrackLogUrl();

    List<String> getDomains();

    boolean isEnabled();
}

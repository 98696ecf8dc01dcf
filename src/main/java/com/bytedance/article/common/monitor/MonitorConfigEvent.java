/*
 * Holds one log-sender switch value, given to the constructor.
 */
package com.bytedance.article.common.monitor;

import android.support.annotation.NonNull;

public class MonitorConfigEvent {

    public int mLogSenderSwitch;

    public MonitorConfigEvent(@NonNull int logSenderSwitch) {
        mLogSenderSwitch = logSenderSwitch;
    }
}

/*
 * Holds one long timestamp, set by the constructor and publicly writable.
 */
package com.ss.android.upload.event;

public final class TimeHolder {
    public long timestamp;

    public TimeHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}

/*
 * Carries one long elapsedTime, set by the constructor and publicly writable.
 */
package com.ss.android.upload.event;

public final class TimestampEvent {
    public long elapsedTime;

    public TimestampEvent(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}

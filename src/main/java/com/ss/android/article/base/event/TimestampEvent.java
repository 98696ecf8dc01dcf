/*
 * A final class holding one public long timestamp field that callers assign directly.
 */
package com.ss.android.article.base.event;

public final class TimestampEvent {
    public long timestamp;
}

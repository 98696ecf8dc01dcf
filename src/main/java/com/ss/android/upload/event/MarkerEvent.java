package com.ss.android.upload.event;

/**
 * Event without payload.
 */
public final class MarkerEvent {
}

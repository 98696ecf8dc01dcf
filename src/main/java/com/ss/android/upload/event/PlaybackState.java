/*
 * Holds two flags, a label and a duration, defaulting to false, null and 0.
 */
package com.ss.android.upload.event;

public final class PlaybackState {
    public boolean active;
    public String label;
    public boolean visible;
    public long duration;
}

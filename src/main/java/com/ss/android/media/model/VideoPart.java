/*
 * A plain mutable segment record. The recorder sets duration when a segment is stopped and flips
 * remove on delete taps, writing the public fields directly.
 */
package com.ss.android.media.model;

import java.io.Serializable;

/**
 * One recorded segment of a video: its file, its duration in milliseconds, and whether it is
 * marked for removal (drawn apart by the progress bar until it is deleted).
 */
public class VideoPart implements Serializable {
    public String path;
    public int duration;
    public boolean remove;

    public VideoPart(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }
}

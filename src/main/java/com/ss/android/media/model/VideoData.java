/*
 * Holds one recording session's segments in a single mutable list shared by getParts and
 * getSegments, so the recorder adds and removes parts directly on it. The maximum duration is
 * fixed at construction and is not checked against the parts here.
 */
package com.ss.android.media.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The segments of one recording session and the longest recording allowed, in milliseconds.
 */
public class VideoData implements Serializable {
    private final List<VideoPart> parts = new ArrayList<>();
    private final int maxDuration;

    public VideoData(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public List<VideoPart> getParts() {
        return parts;
    }

    /** The same list as getParts: the recorded segments, oldest first. */
    public List<VideoPart> getSegments() {
        return parts;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    /** The sum of the segments' durations. */
    public int getRecordedDuration() {
        // An empty list gives 0. For example, parts of 1200 and 3400 ms give 4600.
        int total = 0;
        for (VideoPart part : parts) {
            total += part.duration;
        }
        return total;
    }
}

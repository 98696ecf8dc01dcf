/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.HashMap;
import java.util.Map;

/**
 * One stream: its resolution, size and string values (8 is the codec).
 */
public class VideoStreamInfo {
    private Resolution resolution = Resolution.Standard;
    private long size;
    private final Map<Integer, String> stringValues = new HashMap<>();

    public Resolution getResolution() {
        return resolution;
    }

    public long getSize() {
        return size;
    }

    public String getStringValue(int key) {
        return stringValues.get(key);
    }
}

/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video model: int values (3 is the duration, 7 the quality type), streams and URLs per
 * resolution.
 */
public class VideoModel {
    private final Map<Integer, Integer> intValues = new HashMap<>();
    private final Map<Resolution, String[]> urls = new HashMap<>();
    private final StreamInfo streamInfo = new StreamInfo();
    private String videoType;

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public int getIntValue(int key) {
        Integer value = intValues.get(key);
        return value != null ? value : 0;
    }

    public String getVideoType() {
        return videoType;
    }

    public Resolution[] getResolutions() {
        return urls.keySet().toArray(new Resolution[0]);
    }

    public String[] getUrls(Resolution resolution) {
        return urls.get(resolution);
    }

    public static class StreamInfo {
        private final List<VideoStreamInfo> streams = new ArrayList<>();

        public List<VideoStreamInfo> getStreams() {
            return streams;
        }
    }
}

/*
 * Holds details of the latest image request for one sample, with a count of the requests it stands
 * for.
 */
package com.bytedance.article.common.monitor.entity;

import org.json.JSONObject;

public class ImageSample {
    public int count;
    public String last_uri;
    public int status;
    public long last_timestamp;
    public String last_ip;
    public long last_duration;
    public JSONObject last_extra;

    public ImageSample(String last_uri, int status, String last_ip, long last_timestamp, long last_duration, JSONObject last_extra) {
        this.last_uri = last_uri;
        this.status = status;
        this.last_ip = last_ip;
        this.last_timestamp = last_timestamp;
        this.last_duration = last_duration;
        this.last_extra = last_extra;
        // Starts at one for the request passed to the constructor, whose details fill the last_*
        // fields.
        this.count = 1;
    }
}

package com.bytedance.article.common.monitor;

/**
 * One measured step of the app's start: a timer value of type and key.
 */
public class AppStartTime {
    public final String type;
    public final String key;
    public final float value;

    public AppStartTime(String type, String key, float value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}

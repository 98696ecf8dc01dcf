/*
 * Holder for a width, a height, an enabled flag and a url, all set together by the constructor and
 * public for later changes.
 */
package com.ss.android.article.common.event;

public final class ConfigInfo {
    public int width;
    public int height;
    public boolean enabled;
    public String url;

    public ConfigInfo(int width, int height, boolean enabled, String url) {
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.url = url;
    }
}

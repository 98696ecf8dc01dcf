/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.f;

/**
 * A preloaded item handed to the engine; a is the video id.
 */
public class a {
    public String a;
    public int b;
    public long c;
    public String d;
    public String e;
    public String f;
    public long g;
    public int h;
    public int i;
    public String j;

    public a(String videoId, int resolution, long urlTime, String fileKey, String url, String filePath, long supportResMask, int width, int height, String codecType) {
        this.a = videoId;
        this.b = resolution;
        this.c = urlTime;
        this.d = fileKey;
        this.e = url;
        this.f = filePath;
        this.g = supportResMask;
        this.h = width;
        this.i = height;
        this.j = codecType;
    }
}

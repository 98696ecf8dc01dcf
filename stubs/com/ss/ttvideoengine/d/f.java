/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.d;

/**
 * One stream of a video: b is the main URL (base64), p the definition, o the codec, g and h_3
 * width and height, q the size in bytes.
 */
public class f {
    public String b;
    public int g;
    public int h_3;
    public String o;
    public String p;
    public int q;
}

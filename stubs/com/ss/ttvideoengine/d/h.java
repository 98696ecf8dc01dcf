/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Video reference from the info API: d_3 is the video id, n the status, i the streams.
 */
public class h {
    public String d_3;
    public int n;
    public List<f> i = new ArrayList<>();

    /**
     * The stream whose definition matches, or null.
     */
    public f a(String definition) {
        for (f info : i) {
            if (info != null && definition != null && definition.equals(info.p)) {
                return info;
            }
        }
        return null;
    }
}

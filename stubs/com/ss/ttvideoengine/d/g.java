/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.d;

import com.ss.ttvideoengine.Resolution;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Video model parsed from the info API answer; a_10 holds the video reference.
 */
public class g {
    public h a_10;

    /**
     * Reads data.video_id, data.status and data.video_list (main_url, definition, codec_type,
     * vwidth, vheight, size).
     */
    public void a(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        h ref = new h();
        ref.d_3 = data.optString("video_id");
        ref.n = data.optInt("status");
        Object list = data.opt("video_list");
        if (list instanceof JSONObject) {
            JSONObject videos = (JSONObject) list;
            java.util.Iterator<String> keys = videos.keys();
            while (keys.hasNext()) {
                JSONObject item = videos.optJSONObject(keys.next());
                if (item != null) {
                    ref.i.add(parseInfo(item));
                }
            }
        } else if (list instanceof JSONArray) {
            JSONArray videos = (JSONArray) list;
            for (int k = 0; k < videos.length(); k++) {
                JSONObject item = videos.optJSONObject(k);
                if (item != null) {
                    ref.i.add(parseInfo(item));
                }
            }
        }
        this.a_10 = ref;
    }

    private static f parseInfo(JSONObject item) {
        f info = new f();
        info.b = item.optString("main_url");
        info.p = item.optString("definition");
        info.o = item.optString("codec_type");
        info.g = item.optInt("vwidth");
        info.h_3 = item.optInt("vheight");
        info.q = item.optInt("size");
        return info;
    }

    /**
     * URLs of the stream at this resolution; an empty array when there is none.
     */
    public String[] a(Resolution resolution) {
        if (a_10 == null || resolution == null) {
            return new String[0];
        }
        f info = a_10.a(resolution.toString());
        if (info == null || info.b == null || info.b.length() == 0) {
            return new String[0];
        }
        return new String[]{info.b};
    }
}

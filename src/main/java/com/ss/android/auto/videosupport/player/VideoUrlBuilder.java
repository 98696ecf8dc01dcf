/*
 * A static helper that builds the play info request as one string: the base address, the
 * URL-encoded video id, then the fixed query pairs, the optional pairs and the engine's map.
 */
package com.ss.android.auto.videosupport.player;

import com.ss.android.auto.videosupport.VideoApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the address the engine asks for a video's play info: the open API (which takes the
 * play token) for source 5, the play API otherwise, followed by the video id and the play
 * parameters. The query names are not named in the tree.
 */
final class VideoUrlBuilder {

    private VideoUrlBuilder() {
    }

    static String build(int playType, int sp, String videoId, long itemId, String category, long adId,
                        String logoType, Map map, String ptoken) {
        // Source 5 selects the open API base, and every other sp value uses the play API; ptoken
        // is also added only for 5.
        StringBuilder url = new StringBuilder(sp == 5 ? VideoApiUrls.openApiUrl : VideoApiUrls.playUrl);
        url.append(encode(videoId));
        // Numbers are appended raw; only strings go through encode.
        url.append("?play_type=").append(playType);
        url.append("&sp=").append(sp);
        url.append("&item_id=").append(itemId);
        url.append("&ad_id=").append(adId);
        // A null category or logo type leaves the parameter out instead of sending it empty.
        if (category != null) {
            url.append("&category=").append(encode(category));
        }
        if (logoType != null) {
            url.append("&logo_type=").append(encode(logoType));
        }
        if (sp == 5 && ptoken != null) {
            url.append("&ptoken=").append(encode(ptoken));
        }
        // The engine's own parameters go last, as given.
        if (map != null) {
            // The map is raw-typed, so entries are cast. Null keys or values are skipped, and the
            // rest become strings through String.valueOf; for example, the Integer 2 becomes "2".
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                if (e.getKey() != null && e.getValue() != null) {
                    url.append('&').append(encode(String.valueOf(e.getKey()))).append('=')
                            .append(encode(String.valueOf(e.getValue())));
                }
            }
        }
        return url.toString();
    }

    /**
     * Null becomes empty. URLEncoder turns spaces into plus signs, so "a b/c" becomes "a+b%2Fc".
     * Every Java runtime must support UTF-8, so the catch does not run in practice.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

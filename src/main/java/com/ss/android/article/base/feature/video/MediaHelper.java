/*
 * Launches the player activity by class name with playback extras, decodes Base64 video sources
 * into UTF-8 text, and turns a play position into a whole percentage.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.bytedance.common.utility.StringUtils;

public class MediaHelper {
    public static final String INTENT_PLAY_URL = "play_url";
    public static final String INTENT_PLAY_JSON = "play_json";
    public static final String INTENT_REFERER_URL = "referer_url";
    public static final String INTENT_USER_AGENT = "user_agent";

    public static void startActivity(Context context, 
                                    String playUrl, String playJson, String refererUrl,
                                    String userAgent, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.ss.android.video.MediaPlayerActivity");
        // Caller extras are added first, so the four keys below overwrite any entries with the
        // same names; those literals match the INTENT_ constants above and must stay in step with
        // them.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("play_url", playUrl);
        intent.putExtra("play_json", playJson);
        intent.putExtra("referer_url", refererUrl);
        intent.putExtra("user_agent", userAgent);
        context.startActivity(intent);
    }
    
    public static String getVideoSource(String url){
    	String value = "";
    	if(!StringUtils.isEmpty(url)){
    		// Null, empty or undecodable input all yield an empty string, because decode errors
    		// are swallowed.
    		try {
				byte[] bytes = Base64.decode(url, Base64.DEFAULT);
				value = new String(bytes, "utf-8");
			} catch (Throwable e) {
				
			}
    	}
    	return value;
    }
    
    public static int timeToPercent(long curms, long totalms) {
        int pct = 0;
        if (totalms > 0) {
            // Truncates toward zero: 30000 of 120000 ms gives 25. A non-positive total gives 0,
            // and nothing caps the result at 100.
            pct = (int) (curms * 1.0 / totalms * 100);
        }
        return pct;
    }
}

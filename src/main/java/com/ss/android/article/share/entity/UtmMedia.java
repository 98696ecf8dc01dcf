/*
 * Builds a map of UTM query values for a shared link, with a fixed medium and campaign and a
 * source taken from the share mode.
 */
package com.ss.android.article.share.entity;

import android.text.TextUtils;

import com.ss.android.article.share.activity.ShareBaseActivity;

import java.io.Serializable;
import java.util.HashMap;

public class UtmMedia implements Serializable {
    private HashMap<String, String> map = new HashMap<String, String>();

    public UtmMedia(String share_mode) {
        // An empty share mode yields an empty utm_source without calling toSdkPlatform.
        String value = TextUtils.isEmpty(share_mode) ? "" : ShareBaseActivity.toSdkPlatform(share_mode);
        map.put("utm_source", value);
        map.put("utm_medium", "toutiao_android");
        map.put("utm_campaign", "client_share");
    }
    
    /**
     * Leaves utm_source out of the map entirely.
     */
    public UtmMedia(){
        map.put("utm_medium", "toutiao_android");
        map.put("utm_campaign", "client_share");
    }

    public HashMap<String, String> getMap() {
        return map;
    }
    public void addKeyValue(String key,String value){
        // Recreates the map if setMap(null) cleared it.
        if(map==null){
            map=new HashMap<String, String>();
        }
        map.put(key, value);
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}

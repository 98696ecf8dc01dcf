/*
 * Holds contact and car fields parsed from a JSON string through Gson. The parse method handles
 * empty input and a missing Gson instance.
 */
package com.ss.android.garage.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ss.android.gson.GsonProvider;

public class One2OneBuyInfoBean {
    public String wx_no;
    public String carId;
    public String seriesId;
    public String seriesName;
    public String carName;
    public int time_on_page;

    /**
     * Returns null for a null or empty string. When no Gson is passed, it falls back to the shared
     * one from GsonProvider. Malformed JSON makes Gson throw, because nothing here catches it.
     */
    public static One2OneBuyInfoBean parse(Gson gson, String schemaInfo){
        if(TextUtils.isEmpty(schemaInfo)){
            return null;
        }
        if(gson==null){
            gson = GsonProvider.getGson();
        }
        return gson.fromJson(schemaInfo,One2OneBuyInfoBean.class);
    }
}

/*
 * Holds one stream variant parsed from JSON: URLs, size, dimensions, gbr, store path, type and
 * definition. extractFields reads the four URLs first and, when the A/B flag for video CDN
 * statistics is on, hands this object to SSCdnIpConnect before reading the rest.
 * definitionToString and stringToDefinition are inverse static maps between 360p, 480p and 720p
 * and their display labels, and any other input maps to an empty string.
 */
package com.ss.android.article.base.feature.video;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.cdn.cdn.SSCdnIpConnect;

import org.json.JSONObject;

public class VideoInfo {

    // video keys
    public final static String KEY_MAIN_URL     = "main_url";
    public final static String KEY_BACKUP_URL_1 = "backup_url_1";
    public final static String KEY_BACKUP_URL_2 = "backup_url_2";
    public final static String KEY_BACKUP_URL_3 = "backup_url_3";
    public final static String KEY_VWIDTH       = "vwidth";
    public final static String KEY_VHEIGHT      = "vheight";
    public final static String KEY_SIZE         = "size";
    public final static String KEY_GBR          = "gbr";
    public final static String KEY_STOREPATH    = "storePath";
    public final static String KEY_VTYPE        = "vtype";
    public final static String KEY_DEFINITION   = "definition";

    // video fields
    public long  mSize = 0;
    public String mDefinition;
    public int   mGbr;
    public int   mVHeight;
    public int   mVWidth;
    public String mMainUrl;
    public String mBackupUrl1;
    public String mBackupUrl2;
    public String mBackupUrl3;
    public String mStorePath;
    public String mVType;
    public String mDefinitionStr;
    
    public void extractFields(JSONObject jsonObj) {
        mMainUrl = jsonObj.optString(KEY_MAIN_URL);
        mBackupUrl1 = jsonObj.optString(KEY_BACKUP_URL_1);
        mBackupUrl2 = jsonObj.optString(KEY_BACKUP_URL_2);
        mBackupUrl3 = jsonObj.optString(KEY_BACKUP_URL_3);
        // This runs when only the URL fields are set, so scoring sees fresh URLs while every other
        // field still holds its earlier value.
        resortUrlWithCdnTachometer();

        // optString yields an empty string for a missing key, which Integer.valueOf rejects, so
        // absent text or a non-integer such as "640.0" becomes 0. A JSON number 640 becomes "640"
        // and parses.
        try {
            mVWidth = Integer.valueOf(jsonObj.optString(KEY_VWIDTH));
        } catch (NumberFormatException e) {
            mVWidth = 0;
        }
        try {
            mVHeight = Integer.valueOf(jsonObj.optString(KEY_VHEIGHT));
        } catch (NumberFormatException e) {
            mVHeight = 0;
        }

        // optLong already returns the default 0 for missing or unparsable values.
        try {
            mSize = jsonObj.optLong(KEY_SIZE, 0);
        } catch (Exception e) {
            mSize = 0;
        }
        mGbr = jsonObj.optInt(KEY_GBR);
        mStorePath = jsonObj.optString(KEY_STOREPATH);
        mVType = jsonObj.optString(KEY_VTYPE);
        mDefinition = jsonObj.optString(KEY_DEFINITION);
        // definitionToString never returns null, so after extraction mDefinitionStr is non-null.
        // An unknown definition gives an empty label, which VideoRef still considers during
        // selection.
        mDefinitionStr = definitionToString(mDefinition);
    }

    public static String definitionToString(String d){
        String definitionStr="";
        if ("360p".equals(d)) {
            definitionStr = "极速";
        }else if ("480p".equals(d)) {
            definitionStr = "流畅";
        }else if ("720p".equals(d)) {
            definitionStr = "高清";
        }
        return definitionStr;
    }

    public static String stringToDefinition(String s){
        String definition="";
        if ("极速".equals(s)) {
            definition = "360p";
        }else if ("流畅".equals(s)) {
            definition = "480p";
        }else if ("高清".equals(s)) {
            definition = "720p";
        }
        return definition;
    }

    private void resortUrlWithCdnTachometer() {
        AppData appConfig = AppData.getInstance();
        if (appConfig.getAbSettings().isOpenVideoCdnStatistics()) {
            // The URLs are stored Base64-encoded, so they are decoded for logging; the same pair
            // is logged before and after scoring, so any change shows up in the log.
            Logger.debug("CdnTachometer", MediaHelper.getVideoSource(mMainUrl) + " : " + MediaHelper.getVideoSource(mBackupUrl1));
            SSCdnIpConnect.inst().scoreVideoInfoUrls(this);
            Logger.debug("CdnTachometer", MediaHelper.getVideoSource(mMainUrl) + " : " + MediaHelper.getVideoSource(mBackupUrl1));
        }
    }
}

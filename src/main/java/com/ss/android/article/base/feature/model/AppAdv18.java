/*
 * Extends the app ad with rating, download count, size, subtype, web preloading and optional video
 * fields read from the same JSON object. extractFields fills the parent fields first, then these;
 * video width, height, duration, id and cover are read only when "video_info" is a JSON object,
 * otherwise they keep earlier values.
 */
package com.ss.android.article.base.feature.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class AppAdv18 extends AppAd {
    public int mRate;
    public String download_count;
    public String app_size;
    public int display_subtype;
    public JSONObject mVideoInfo;
    public String mVideoTitle;
    public int mPreloadWeb;
    public int mVideoWidth;
    public int mVideoHeight;
    public String mVideoCover;
    public String mVideoId;
    public int mVideoDuration;

    public AppAdv18(int mDisplayType) {
        super(mDisplayType);
        // The -1 holds only until extractFields runs, since optInt gives 0 for a missing "rate".
        this.mRate = -1;
    }

    @Override
    public void extractFields(JSONObject jSONObject) {
        super.extractFields(jSONObject);
        this.mRate = jSONObject.optInt("rate");
        this.download_count = jSONObject.optString("download_count");
        this.app_size = jSONObject.optString("app_size");
        this.display_subtype = jSONObject.optInt("display_subtype");
        this.mVideoInfo = jSONObject.optJSONObject("video_info");
        // Read from the same "title" key as the parent's mTitle.
        this.mVideoTitle = jSONObject.optString("title");
        this.mPreloadWeb = jSONObject.optInt("preload_web");
        if (this.mVideoInfo != null) {
            extractVideoInfo();
        }
    }

    private void extractVideoInfo() {
        try {
            this.mVideoWidth = this.mVideoInfo.optInt("width");
            this.mVideoHeight = this.mVideoInfo.optInt("height");
            this.mVideoDuration = this.mVideoInfo.optInt("video_duration");
            this.mVideoId = this.mVideoInfo.optString("video_id");
            this.mVideoCover = this.mVideoInfo.optString("cover_url");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}

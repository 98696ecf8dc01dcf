/*
 * Mixed banner ad that may carry an image or a video, read after the common ad fields.
 * extractFields stores the raw video_info object. Only when that object is present does
 * extractVideoInfo copy its size, duration, id and cover, so for image-only ads those fields stay
 * 0 or null.
 */
package com.ss.android.article.base.feature.detail.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class DetailMixBannerAd extends DetailAd {

    public String mImage;
    public int mImageWidth;
    public int mImageHeight;

    public int mDisplaySubtype;
    public String mDescription;
    public String mSourceName;

    public JSONObject mVideoInfo;
    public String mVideoTitle;
    public int mVideoWidth;
    public int mVideoHeight;
    public String mVideoId;
    public int mVideoDuration;
    public String mVideoCover;
    public boolean isTongTouAd = false;
    public String mLabel;

    public DetailMixBannerAd() {
        super(TYPE_MIX);
    }

    @Override
    public void extractFields(JSONObject object) {
        if (null == object) {
            return;
        }
        super.extractFields(object);
        mImage = object.optString("image");
        mImageWidth = object.optInt("image_width");
        mImageHeight = object.optInt("image_height");
        // When display_subtype is absent the value is 3, not 0.
        mDisplaySubtype = object.optInt("display_subtype", 3);
        mDescription = object.optString("description");
        mLabel = object.optString("label", "");
        mSourceName = object.optString("source_name", "");

        mVideoInfo = object.optJSONObject("video_info");
        // The video title comes from the top-level title key, the same key the base class reads
        // into mTitle.
        mVideoTitle = object.optString("title");
        isTongTouAd = object.optBoolean("is_tongtou_ad");
        if (mVideoInfo != null) {
            extractVideoInfo();
        }
    }

    /**
     * Reads from mVideoInfo, so it must run after that field is set. Any exception is logged and
     * leaves the remaining video fields as they were.
     */
    private void extractVideoInfo() {
        try {
            mVideoWidth = mVideoInfo.optInt("width");
            mVideoHeight = mVideoInfo.optInt("height");
            mVideoDuration = mVideoInfo.optInt("video_duration");
            mVideoId = mVideoInfo.optString("video_id");
            mVideoCover = mVideoInfo.optString("cover_url");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}

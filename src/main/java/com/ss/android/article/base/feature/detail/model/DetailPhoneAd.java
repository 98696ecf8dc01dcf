/*
 * Phone-call ad with the same image, subtype and video fields as the mixed banner, plus a phone
 * number and button text. Its video fields are filled from video_info only when that object
 * exists; otherwise they keep 0 or null.
 */
package com.ss.android.article.base.feature.detail.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class DetailPhoneAd extends DetailAd {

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
    public String mPhoneNum;
    public String mLabel;
    public String mButtonText;

    public DetailPhoneAd() {
        super(TYPE_PHONE);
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
        // An absent display_subtype gives 3, and label and source_name fall back to "".
        mDisplaySubtype = object.optInt("display_subtype", 3);
        mDescription = object.optString("description");
        mLabel = object.optString("label", "");
        mSourceName = object.optString("source_name", "");

        mVideoInfo = object.optJSONObject("video_info");
        mVideoTitle = object.optString("title");
        // A missing phone_number or button_text gives "", not null.
        mPhoneNum = object.optString("phone_number");
        mButtonText = object.optString("button_text");
        if (mVideoInfo != null) {
            extractVideoInfo();
        }
    }

    /**
     * Must run after mVideoInfo is assigned. An exception is logged and stops the rest of the
     * copy.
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

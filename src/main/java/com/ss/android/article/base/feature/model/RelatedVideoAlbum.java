/*
 * Holds a related video album parsed from JSON by extractFields, which does nothing on null.
 * mReadTimestamp and mIAlbumStatusListener are not set by the parser and are left to callers.
 */
package com.ss.android.article.base.feature.model;

import com.ss.android.article.base.feature.detail2.AlbumOpenListener;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class RelatedVideoAlbum {
    public String title;
    public String source;
    public String url;
    public String tag;
    public String mediaName;
    public ImageInfo middleImage;
    public int count;
    public long mediaId;
    public int colNo;
    public long mReadTimestamp;
    public long subject_id;//视频合集ID
    public AlbumOpenListener mIAlbumStatusListener;

    public void extractFields(JSONObject json) {
        if (null == json) {
            return;

        }
        title = json.optString("title");
        source = json.optString("source");
        url = json.optString("url");
        // count is taken from comment_count, not from a key named count.
        count = json.optInt("comment_count");
        // The image is built by ImageInfo.fromJson from the nested middle_image object, which is
        // passed as null when that key is absent or is not an object.
        middleImage = ImageInfo.fromJson(json.optJSONObject("middle_image"), false);
        tag = json.optString("show_tag");
        mediaName = json.optString("media_name");
        mediaId = json.optLong("media_id");
        colNo = json.optInt("col_no");
        subject_id = json.optLong("video_subject_id");
    }

}

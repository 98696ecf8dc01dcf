/*
 * Base model for ads on the detail page, adding a type code to the shared ad model. Subclasses
 * pass their type to the constructor and extend extractFields. Each of them calls this one first,
 * so label, title and images are read before their own keys.
 */
package com.ss.android.article.base.feature.detail.model;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailAd extends com.ss.android.ad.model.AdModel {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MIX = 3;
    public static final int TYPE_APP_MEDIA = 4;
    public static final int TYPE_PHONE = 5;
    public static final int TYPE_IMAGE_TITLEBAR = 6;
    public static final int TYPE_RECOMMEND = 7;

    public int mDetailAdType;

    public DetailAd(int detailAdType) {
        mDetailAdType = detailAdType;
    }

    @Override
    public void extractFields(JSONObject object) {
        if (null == object) {
            return;
        }
        super.extractFields(object);
        mLabel = object.optString("label");
        mTitle = object.optString("title");
        JSONArray imageArray = object.optJSONArray("image_list");
        parseImageList(imageArray);
    }

    @Override
    public boolean isValid() {
        // Valid only for the eight known type codes 0 to 7, and only when the parent checks also
        // pass. For example, a type of 8 is invalid even when the payload is complete.
        if ((mDetailAdType == TYPE_NORMAL || mDetailAdType == TYPE_BANNER
                || mDetailAdType == TYPE_IMAGE
                || mDetailAdType == TYPE_MIX || mDetailAdType == TYPE_APP_MEDIA
                || mDetailAdType == TYPE_PHONE || mDetailAdType == TYPE_IMAGE_TITLEBAR
                || mDetailAdType == TYPE_RECOMMEND)
                && super.isValid()) {
            return true;
        } else {
            return false;
        }
    }

    protected void parseImageList(JSONArray imageArray) {
        // Clearing first means a reparse with no usable images drops any earlier list. An empty
        // parsed list also leaves null.
        mImgInfoList = null;
        List<ImageInfo> imageList = ImageInfo.parseImageList(imageArray, false);
        if (imageList != null && !imageList.isEmpty()) {
            mImgInfoList = imageList;
        }
    }

}

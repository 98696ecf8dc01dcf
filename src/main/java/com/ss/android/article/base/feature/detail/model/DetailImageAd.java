/*
 * Image ad for the detail page, typed TYPE_IMAGE, that reads a description and an image with its
 * width and height after the common ad fields. Absent sizes become 0.
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class DetailImageAd extends DetailAd {

    public String mDesc;
    public String mImage;
    public int mImageWidth;
    public int mImageHeight;

    public DetailImageAd() {
        super(TYPE_IMAGE);
    }

    @Override
    public void extractFields(JSONObject object) {
        if (null == object) {
            return;
        }
        super.extractFields(object);
        mDesc = object.optString("description");
        mImage = object.optString("image");
        mImageWidth = object.optInt("image_width");
        mImageHeight = object.optInt("image_height");
    }

}

/*
 * Banner ad for the detail page that adds a description and an image URL with its pixel size to
 * the common ad fields. A missing image size reads as 0.
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class DetailBannerAd extends DetailAd {

    public String mDesc;
    public String mImage;
    public int mImageWidth;
    public int mImageHeight;

    public DetailBannerAd() {
        super(TYPE_BANNER);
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

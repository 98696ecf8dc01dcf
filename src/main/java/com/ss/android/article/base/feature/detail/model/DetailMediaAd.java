/*
 * Media ad typed TYPE_APP_MEDIA that adds an image with its size, a description and a web URL to
 * the common ad fields. extractFields overwrites the field initialisers, and absent keys give ""
 * or 0.
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class DetailMediaAd extends DetailAd {

    public String mImage = null;
    public String mDescription = null;
    public String mWebUrl = null;
    public int mImageWidth = 0;
    public int mImageHeight = 0;

    public DetailMediaAd() {
        super(TYPE_APP_MEDIA);
    }

    @Override
    public void extractFields(JSONObject object) {
        super.extractFields(object);

        mImage = object.optString("image");
        mDescription = object.optString("description");
        mWebUrl = object.optString("web_url");
        mImageWidth = object.optInt("image_width");
        mImageHeight = object.optInt("image_height");
    }
}

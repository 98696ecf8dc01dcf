/*
 * Recommendation image ad that reads one image object. It counts as valid only when the parent
 * checks pass and that image parsed and is itself valid.
 */
package com.ss.android.article.base.feature.detail.model;

import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class DetailRecomImageAd extends DetailAd {
    public DetailRecomImageAd() {
        super(TYPE_RECOMMEND);
    }

    public ImageInfo mImageInfo;

    @Override
    public void extractFields(JSONObject object) {
        super.extractFields(object);

        JSONObject imageObj = object.optJSONObject("image");
        if (imageObj != null) {
            mImageInfo = ImageInfo.fromJson(imageObj, true);
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && mImageInfo != null && mImageInfo.isValid();
    }
}

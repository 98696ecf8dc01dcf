/*
 * Title-bar image ad that reads an image URL and its height and width after the common ad fields.
 * Absent sizes read as 0.
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class DetailImageTitleBarAd extends DetailAd {

	public String mImageUrl;
	public int mImageHeight;
	public int mImageWidth;

	public DetailImageTitleBarAd() {
		super(TYPE_IMAGE_TITLEBAR);
    }

	@Override
	public void extractFields(JSONObject object) {
		super.extractFields(object);
		mImageHeight = object.optInt("image_height");
		mImageWidth = object.optInt("image_width");
		mImageUrl = object.optString("image");
	}
}

/*
 * Shows an image ad with a label. init() finds both views after the base inflates the layout, and
 * the setters then fill them.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.detail.R;

public class AdImageView extends AdBaseView {

	private NightModeAsyncImageView image;

	private TextView label;

	public AdImageView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();

		image = (NightModeAsyncImageView) findViewById(R.id.ad_image);
		label = (TextView) findViewById(R.id.ad_image_label);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.new_ad_image_layout;
	}

	public void setImage(String imgUrl, int imgWidth, int imgHeight) {
		image.setUrl(imgUrl);
		// The aspect ratio is width divided by height, so 640x360 gives about 1.78. A zero height
		// yields Infinity, or NaN when both values are 0.
		image.setAspectRatio((float) imgWidth / (float) imgHeight);
	}

	public void setText(String text) {
		label.setText(text);
	}

	@Override
	public void applyNightMode(boolean isNightMode) {
		super.applyNightMode(isNightMode);
		// The framed background is reapplied on every call; only the image itself uses the flag.
		UIUtils.setViewBackgroundWithPadding(image, R.drawable.detail_ad_banner_bg);
		image.setNightMode(isNightMode);
	}
}

/*
 * Shows a banner ad made of an image with title, description and label text. The base constructor
 * runs init(), which inflates the banner layout and then looks up the four child views. Because of
 * that, the setters work as soon as construction returns. Callers fill the card through the
 * setters and call applyNightMode to restyle it.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.detail.R;

public class AdBannerView extends AdBaseView {

	private NightModeAsyncImageView bannerImage;

	private TextView titleView;

	private TextView descView;

	private TextView labelView;

	public AdBannerView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();

		bannerImage = (NightModeAsyncImageView) findViewById(R.id.ad_banner_image);
		titleView = (TextView) findViewById(R.id.ad_banner_title);
		descView = (TextView) findViewById(R.id.ad_banner_desc);
		labelView = (TextView) findViewById(R.id.ad_banner_label);
	}

	public void setImage(String imgUrl, int imgWidth, int imgHeight) {
		bannerImage.setUrl(imgUrl);
		// The ratio is width over height as floats, so 600x300 gives 2.0. A height of 0 gives
		// Infinity, or NaN when both values are 0.
		bannerImage.setAspectRatio((float) imgWidth / (float) imgHeight);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setDescText(String desc) {
		descView.setText(desc);
	}

	public void setLabelText(String label) {
		labelView.setText(label);
	}

	@Override
	public void applyNightMode(boolean isNightMode) {
		super.applyNightMode(isNightMode);

		// Text colours are re-read from resources on every call rather than chosen by the flag;
		// only the image receives isNightMode.
		UIUtils.setViewBackgroundWithPadding(bannerImage, R.drawable.detail_ad_banner_bg);
		titleView.setTextColor(getResources().getColorStateList(R.color.detail_ad_banner_title));
		descView.setTextColor(getResources().getColorStateList(R.color.detail_ad_banner_desc));
		bannerImage.setNightMode(isNightMode);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.new_ad_banner_layout;
	}

}

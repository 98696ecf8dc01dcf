/*
 * Shows a mixed banner ad: an image with a description and label taken from a DetailMixBannerAd.
 * init() finds the views after the base inflates the layout. bindAd sets the texts and setImage
 * sets the picture, so both calls are needed to fill the card.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.feature.detail.model.DetailMixBannerAd;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.detail.R;

public class AdMixBannerView extends AdBaseView {

	private NightModeAsyncImageView image;

	private TextView descView;

	private TextView labelView;

	public AdMixBannerView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();

		image = (NightModeAsyncImageView) findViewById(R.id.ad_mix_banner_image);
		descView = (TextView) findViewById(R.id.ad_mix_banner_desc);
		labelView = (TextView) findViewById(R.id.ad_mix_banner_label);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.new_ad_mix_banner_layout;
	}

	public void bindAd(DetailMixBannerAd ad) {
		// A null ad leaves whatever text the views already show.
		if (ad == null) {
			return;
		}
		descView.setText(ad.mTitle);
		labelView.setText(ad.mLabel);
	}

	public void setImage(String imgUrl, int imgWidth, int imgHeight) {
		image.setUrl(imgUrl);
		image.setAspectRatio((float) imgWidth / (float) imgHeight);
	}

	@Override
	public void applyNightMode(boolean isNightMode) {
		super.applyNightMode(isNightMode);

		Resources res = getContext().getResources();

		// This must follow super.applyNightMode, which sets bg_detail_action. The banner
		// background set here replaces it, so reversing the order would change the card's frame.
		UIUtils.setViewBackgroundWithPadding(this,
				R.drawable.detail_ad_banner_bg);
		UIUtils.setViewBackgroundWithPadding(image,
				R.drawable.detail_ad_banner_bg);
		descView.setTextColor(getResources().getColorStateList(
				R.color.detail_ad_banner_desc));
		image.setNightMode(isNightMode);
		labelView.setTextColor(res.getColorStateList(R.color.ssxinzi12));
	}
}

/*
 * Shows an app ad card. The base class inflates the app layout, and this class keeps the icon so
 * that night mode can reach it.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;

import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.detail.R;

public class AdAppView extends AdBaseView {

	private NightModeAsyncImageView appIcon;

	public AdAppView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();
		appIcon = (NightModeAsyncImageView) findViewById(R.id.appicon);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.new_ad_app_layout;
	}

	@Override
	public void applyNightMode(boolean isNightMode) {
		super.applyNightMode(isNightMode);
		// The base only resets the card background, so the icon has to be given the flag
		// separately.
		appIcon.setNightMode(isNightMode);
	}
}

/*
 * Shows a single text link ad in a horizontal row. The constructor inflates its layout into itself
 * and finds the title, so setTitleText and setTitleOnClickListener work right away.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.detail.R;

public class TextLinkView extends LinearLayout {

	public TextLinkView(Context context) {
		super(context);
		initViews();
	}

	private TextView title;

	private void initViews() {
		inflate(getContext(), R.layout.new_ad_textlink_layout, this);
		title = (TextView) findViewById(R.id.ad_textlink_title);

		int padding = (int) UIUtils.dip2Px(getContext(), 5);
		setPadding(padding, padding, padding, padding);
		setBackgroundResource(R.drawable.bg_detail_action);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(HORIZONTAL);
	}

	public void setTitleText(String titleText) {
		title.setText(titleText);
	}

	/**
	 * Only the title gets the listener; taps on the padding around it are not handled here.
	 */
	public void setTitleOnClickListener(OnClickListener listener) {
		title.setOnClickListener(listener);
	}

	/**
	 * The flag is unused. The background and title colour are re-read from resources on every
	 * call.
	 */
	public void applyNightMode(boolean isNightMode) {
		setBackgroundResource(R.drawable.bg_detail_action);
		title.setTextColor(getResources().getColorStateList(R.color.detail_ad_textlink_title));
	}
}

/*
 * Adds a small text label to a banner's RelativeLayout when the bound item is an ad bean whose
 * label is available. The label is a TextView with a fixed height, pinned to the layout's
 * bottom-left corner. The two trailing int arguments push it further from the left and bottom
 * edges.
 */
package com.ss.android.article.base.feature.feed.banner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.bean.BannerItemBean;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.view.banner.loader.BannerLayoutLoader;

public final class BannerLabelRenderer implements BannerLayoutLoader {
	/**
	 * Used both as the label's inner horizontal padding and as the base of its left and bottom
	 * margins.
	 */
	private static final int padding = LayoutUtils.dpToPx(3.0f);
	private static final int minPadding = LayoutUtils.dpToPx(2.0f);

	@Override
	public final void loadBanner(Context context, RelativeLayout relativeLayout, Object obj, int i, int i2) {
		// Null items, and items of any other type, leave the layout untouched.
		if (obj != null && (obj instanceof BannerItemBean)) {
			BannerItemBean bannerItemBean = (BannerItemBean) obj;
			if (bannerItemBean.isAdType() && bannerItemBean.isLabelAvailable()) {
				String str = bannerItemBean.raw_ad_data.label.text;
				int dp12 = LayoutUtils.dpToPx(12.0f);
				// Width follows the text, but height is fixed at 12 dp, so 8 dp text with no
				// vertical padding has to fit inside it.
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp12);
				// Aligned to the parent's bottom, which is why the bottom margin sets the gap from
				// the banner edge.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// The offsets are pixel values added to the 3 dp base. With i2 = 10, the label
				// sits 3 dp in pixels plus 10 px above the bottom edge.
				layoutParams.bottomMargin = padding + i2;
				layoutParams.leftMargin = padding + i;
				TextView textView = new TextView(context);
				textView.setText(str);
				// The text is 8 dp rather than 8 scaled pixels.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
				textView.setTextColor(ContextCompat.getColor(context, R.color.c6));
				textView.setBackgroundResource(R.drawable.ct);
				textView.setGravity(Gravity.CENTER);
				textView.setPadding(padding, 0, padding, 0);
				// Dropping the font's extra top and bottom spacing helps the text fit the fixed 12
				// dp height.
				textView.setIncludeFontPadding(false);
				relativeLayout.addView(textView, layoutParams);
			}
		}
	}
}

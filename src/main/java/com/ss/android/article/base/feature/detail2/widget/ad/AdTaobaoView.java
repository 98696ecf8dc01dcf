/*
 * A detail-page ad view with a text label and an image: init finds both by id after super.init
 * runs, setText shows or hides the label, and applyNightMode restyles both.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.detail.R;

public class AdTaobaoView extends AdBaseView {
    private TextView label;
    private NightModeAsyncImageView image;

    @Override
    protected void init() {
        super.init();

        // Both fields stay null until init runs, so setText and applyNightMode depend on it having
        // run first.
        label = (TextView) findViewById(R.id.ad_taobao_label);
        image = (NightModeAsyncImageView) findViewById(R.id.ad_taobao_image);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.new_ad_taobao_layout;
    }

    public void setText(String labelText) {
        // Null or empty text hides the label with GONE, so it takes no layout space instead of
        // leaving a blank gap.
        if (StringUtils.isEmpty(labelText)) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            label.setText(labelText);
        }
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        super.applyNightMode(isNightMode);

        // The same color resource is set in both modes; only the image is passed the night flag.
        label.setTextColor(getResources().getColorStateList(R.color.ssxinzi3));
        UIUtils.setViewBackgroundWithPadding(image, R.drawable.detail_ad_banner_bg);
        image.setNightMode(isNightMode);
    }

    protected AdTaobaoView(Context context) {
        super(context);
    }

}

/*
 * Detail-page variant of the ad button. It inflates its own layout and uses its own label colours
 * and backgrounds for the downloading and idle looks. It reports events under detail-page names.
 * Because it turns off click logging, the base class takes its non-logging paths.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;

/**
 * Ad button used in the detail page.
 */
public class AdButtonDetailLayout extends AdButtonLayout {
    @Override
    protected int getInflateLayoutId() {
        return R.layout.ad_button_detail_layout;
    }

    @Override
    protected void setDownloadingState(boolean downloadingState) {
        AppData.getInstance().isNightMode();

        // Unlike the base version, this applies the look on every call, with no check for an
        // unchanged state, and it leaves the inherited downloadingState field untouched.
        if (downloadingState) {
            UIUtils.setViewVisibility(progressBar, View.VISIBLE);
            buttonText.setTextColor(getResources().getColor(R.color.ssxinzi8));
            UIUtils.setViewBackgroundWithPadding(buttonLayout, R.color.transparent);
        } else {
            UIUtils.setViewVisibility(progressBar, View.GONE);
            buttonText.setTextColor(getResources().getColor(R.color.ssxinzi6));
            UIUtils.setViewBackgroundWithPadding(buttonLayout, R.drawable.ad_action_btn_begin_bg);
        }
    }

    @Override
    protected String getEventName() {
        if ("app".equals(buttonAd.mBtnType)) {
            return "detail_download_ad";
        } else if ("action".equals(buttonAd.mBtnType)) {
            return "detail_call";
        } else if ("web".equals(buttonAd.mBtnType)) {
            return "embeded_ad";
        }
        // Button types other than the three shown get an empty event name.
        return "";
    }

    @Override
    protected boolean isLogClickEnabled() {
        return false;
    }

    public AdButtonDetailLayout(Context context) {
        super(context);
    }

}

/*
 * Abstract base for creative ad cards that fills the ad's action button and tag label from its raw
 * ad data. When the model says no creative ad should show, only the dislike area is hidden and the
 * rest is left unbound.
 */
package com.ss.android.globalcard.holder;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.simplemodel.FeedAdModel;

/**
 * 创意广告卡片基类
 */
public abstract class CreativeAdCard extends FeedBaseAdItem {

    /**
     * Points the inherited textView field at this layout's own text view id.
     */
    public class CreativeAdHolder extends FeedAdHolder {
        public CreativeAdHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.act);
        }
    }

    public CreativeAdCard(FeedAdModel model, boolean isChaos) {
        super(model, isChaos);
    }

    @Override
    protected final void bindAdActions(FeedAdHolder viewHolder) {
        // With no model or showCreativeAd false, the dislike area is hidden and the button and tag
        // are not touched.
        if (mModel == null || !mModel.showCreativeAd()) {
            ViewUtils.setViewVisibility(viewHolder.dislikeLayout, View.GONE);
            return;
        }
        RawAdDataBean bean = mModel.mRawAdDataBean;
        applyAdButtonStyle(viewHolder.actionText, bean);
        viewHolder.actionText.setText(bean.button_text);
        // sub_title wins when set; if it is null or empty the tag shows mSource instead.
        if (TextUtils.isEmpty(bean.sub_title)) {
            viewHolder.adTagText.setText(mModel.mSource);
        } else {
            viewHolder.adTagText.setText(bean.sub_title);
        }
        ViewUtils.setViewVisibility(viewHolder.dislikeLayout, View.VISIBLE);
        // The action button and the dislike area both use the same item click listener.
        viewHolder.actionText.setOnClickListener(getOnItemClickListener());
        viewHolder.dislikeLayout.setOnClickListener(getOnItemClickListener());
    }
}

/*
 * Extends the single new-car recommendation with an ad variant. When the bean is a spread
 * (spread_type 1 with spread data), it shows the ad label and an optional left label image, and it
 * attaches a visibility listener whose callbacks report an ad show event and save the spread. For
 * beans that are not spreads, both ad labels are hidden. Its view type differs from the base
 * item's, and both the recommendation item listener and the show-more padding check that view
 * type.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;
import com.ss.android.globalcard.bean.ad.NewCarRecSpreadBean;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendSingleModel;
import com.ss.android.view.VisibilityDetectableView;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class NewCarSingleItem extends FeedNewCarRecommendSingleItem {

    public NewCarSingleItem(FeedNewCarRecommendSingleModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new NewCarSingleHolder(view);
    }

    public final class NewCarSingleHolder extends FeedNewCarRecommendSingleHolder {
        public VisibilityDetectableView visibilityView;
        public TextView labelText;
        public SimpleDraweeView leftLabelImage;

        public NewCarSingleHolder(View itemView) {
            super(itemView);
            visibilityView = (VisibilityDetectableView) itemView.findViewById(R.id.kg);
            labelText = (TextView) itemView.findViewById(R.id.oa);
            leftLabelImage = (SimpleDraweeView) itemView.findViewById(R.id.abg);
        }
    }

    @Override
    protected final void bindExtra(@NotNull FeedNewCarRecommendSingleHolder holder) {
        super.bindExtra(holder);
        FeedNewCarRecommendSingleBean bean = mModel.mNewCarRecommend;
        if (bean == null) {
            return;
        }
        if (holder instanceof NewCarSingleHolder) {
            NewCarSingleHolder singleHolder = (NewCarSingleHolder) holder;
            if (bean.spread_type == 1 && bean.raw_spread_data != null) {
                AdStats.setTextOrHide(bean.raw_spread_data.label, singleHolder.labelText);
                NewCarRecSpreadBean.LeftLabel leftLabel = bean.raw_spread_data.top_left_label;
                // The image label appears only when it has a URL and the tag text is not visible.
                if (leftLabel != null && !TextUtils.isEmpty(leftLabel.url) && !UiUtils.isVisible(singleHolder.tagText)) {
                    UiUtils.setVisibilityIfChanged(singleHolder.leftLabelImage, View.VISIBLE);
                    // The size defaults to 36 by 14 dp. When the label gives a non-zero width and
                    // height, those are converted instead and written to the view's layout, so 40
                    // by 16 becomes dpToPxAdaptive(40) by dpToPxAdaptive(16). The default size is
                    // passed only to the image loader, and the layout is left as it is.
                    int w = LayoutUtils.dpToPxAdaptive(36);
                    int h = LayoutUtils.dpToPxAdaptive(14);
                    if (leftLabel.height != 0 && leftLabel.width != 0) {
                        w = LayoutUtils.dpToPxAdaptive(leftLabel.width);
                        h = LayoutUtils.dpToPxAdaptive(leftLabel.height);
                        LayoutUtils.setLayoutSize(singleHolder.leftLabelImage, w, h);

                    }
                    GlobalCardModuleCallbacks.getDisplayCallback().displayImage(singleHolder.leftLabelImage, leftLabel.url, w, h);
                } else {
                    UiUtils.setVisibilityIfChanged(singleHolder.leftLabelImage, View.GONE);
                }

                singleHolder.visibilityView.setOnVisibilityChangedListener(new NewCarSingleVisibilityListener(this, bean));
                // When mIsNeedReReport is set, the view's visible state is reset to false and the
                // flag is cleared, so the reset happens once per request rather than on every
                // bind.
                if (bean.mIsNeedReReport)
                {
                    singleHolder.visibilityView.setIsVisibleToUser(false);
                    bean.mIsNeedReReport = false;
                }

            } else {
                UiUtils.setVisibilityIfChanged(singleHolder.labelText, View.GONE);
                UiUtils.setVisibilityIfChanged(singleHolder.leftLabelImage, View.GONE);
            }
        }
    }

    /**
     * Called by the visibility listener on each change, and only a change to visible reports
     * anything. Each report sends an ad show event tagged is_ad 1, with card, series, rank and ad
     * identifiers, and then saves the spread. A change to hidden does nothing.
     */
    final void reportSeriesShow(FeedNewCarRecommendSingleBean bean, boolean shown) {
        if (shown) {
            Map<String, String> extraObj = new HashMap<>();
            extraObj.put("obj_id", "category_series_card");
            extraObj.put("card_id", mModel.mCardId);
            extraObj.put("card_type", mModel.mCardType);
            extraObj.put("car_series_name", bean.series_name);
            extraObj.put("car_series_id", bean.series_id);
            extraObj.put("rank", mModel.mRank + "");
            extraObj.put("item_rank", mModel.mItemRank + "");
            extraObj.put("ad_id", AdStats.getAdId(bean.raw_spread_data));
            extraObj.put("log_extra", AdStats.getLogExtra(bean.raw_spread_data));
            extraObj.put("is_ad", "1");
            extraObj.put("ad_req_id", AdStats.getReqId(bean.raw_spread_data));
            extraObj.put("__demandId__", "102789");
            GlobalCardModuleCallbacks.getAdCallback().reportAdEvent(extraObj);
            AdStats.saveSpread(bean.raw_spread_data);
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.NEW_CAR_RECOMMEND_AD;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.le;
    }
}

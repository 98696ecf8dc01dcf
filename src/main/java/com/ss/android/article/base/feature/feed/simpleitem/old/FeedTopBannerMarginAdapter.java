/*
 * A banner card variant with its own layout and view type that, after the parent's bindBanner,
 * sets the gap between pages on a MarginBanner. The gap is only set when the model is a
 * FeedTopBannerMarginModel and the banner is a MarginBanner; otherwise the parent's binding is
 * left as it is.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBannerMarginModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBannerModel;
import com.ss.android.autoprice.R;
import com.ss.android.common.view.banner.MarginBanner;

public final class FeedTopBannerMarginAdapter extends FeedTopBannerAdapter {

    public FeedTopBannerMarginAdapter(FeedTopBannerModel model, boolean animEnable) {
        super(model, animEnable);
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_TOP_BANNER_MARGIN;
    }

    @Override
    protected final void bindBanner(FeedTopBannerHolder holder) {
        // Runs first so the pages, listeners and playback are set up before the margin is applied.
        super.bindBanner(holder);
        if (mModel == null
                || !(mModel instanceof FeedTopBannerMarginModel)
                || holder == null || holder.banner == null
                || !(holder.banner instanceof MarginBanner)) {
            return;
        }

        FeedTopBannerMarginModel model = (FeedTopBannerMarginModel) mModel;
        MarginBanner marginBanner = (MarginBanner) holder.banner;

        // A single page gets 15.0. With more pages, type B models get 3.0 and all others 7.0.
        if (mModel.card_content != null && mModel.card_content.list != null && (mModel.card_content.list).size() == 1) {
            marginBanner.setPageMargin(15.0F);
            return;
        }

        if (model.isTypeB()) {
            marginBanner.setPageMargin(3.0F);
        } else {
            marginBanner.setPageMargin(7.0F);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.hw;
    }

}

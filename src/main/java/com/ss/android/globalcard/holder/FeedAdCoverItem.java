/*
 * Cover-style creative ad card. It gives CreativeAdCard its holder, view type and layout id. The
 * content step loads the model's first image at a fixed adaptive size and hides the image when
 * none exists. The footer step makes that image send taps to the item click listener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.feed.type.ViewTypes;

public final class FeedAdCoverItem extends CreativeAdCard {
    public FeedAdCoverItem(FeedAdModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    /**
     * Adds the cover image view to the common ad holder.
     */
    public final class FeedAdCoverHolder extends CreativeAdCard.CreativeAdHolder {
        public SimpleDraweeView imageView;
        public FeedAdCoverHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.acy);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createAdHolder(View itemView) {
        return new FeedAdCoverItem.FeedAdCoverHolder(itemView);
    }

    @Override
    protected final int getAdViewType() {
        return ViewTypes.FEED_AD_COVER;
    }

    @Override
    protected final int getAdLayoutId() {
        return R.layout.lz;
    }

    @Override
    protected final void bindAdContent(FeedBaseAdItem.FeedAdHolder viewHolder) {
        if (viewHolder == null || !(viewHolder instanceof FeedAdCoverHolder) || mModel == null) {
            return;
        }
        final FeedAdCoverHolder holder = (FeedAdCoverHolder) viewHolder;
        // A null or empty image list, or a null first entry, hides the cover image.
        if (mModel.mImageList == null || mModel.mImageList.isEmpty() || mModel.mImageList.get(0) == null) {
            ViewUtils.setViewVisibility(holder.imageView, View.GONE);
            return;
        }
        ViewUtils.setViewVisibility(holder.imageView, View.VISIBLE);

        ImageUrlBean imageBean = mModel.mImageList.get(0);

        // The cover uses only the first image, requested at a fixed adaptive 113x74dp.
        loadImage(holder.imageView, imageBean.url, LayoutUtils.dpToPxAdaptive(113.0F), LayoutUtils.dpToPxAdaptive(74.0F));
    }

    @Override
    protected final void bindAdFooter(FeedBaseAdItem.FeedAdHolder viewHolder) {

        if (viewHolder == null || !(viewHolder instanceof FeedAdCoverHolder)) {
            return;
        }

        final FeedAdCoverHolder holder = (FeedAdCoverHolder) viewHolder;

        // Taps on the cover image go to the same item click listener as the rest of the feed card.
        holder.imageView.setOnClickListener(getOnItemClickListener());
    }

}

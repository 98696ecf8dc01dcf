/*
 * Single-image creative ad card. The image spans the screen's short side minus 15dp on each side.
 * Its height follows the image's aspect ratio, capped so it is never taller than it is wide. The
 * footer step makes the image send taps to the item click listener.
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

/**
 * @Description： 创意卡片单图
 */

public final class FeedAdSingleImageItem extends CreativeAdCard {
    public FeedAdSingleImageItem(FeedAdModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    /**
     * Adds the single image view to the common ad holder.
     */
    public final class FeedAdSingleImageHolder extends CreativeAdCard.CreativeAdHolder {
        public SimpleDraweeView imageView;
        public FeedAdSingleImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.acw);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createAdHolder(View itemView) {
        return new FeedAdSingleImageItem.FeedAdSingleImageHolder(itemView);
    }

    @Override
    protected final int getAdViewType() {
        return ViewTypes.FEED_AD_SINGLE_IMAGE;
    }

    @Override
    protected final int getAdLayoutId() {
        return R.layout.ly;
    }

    @Override
    protected final void bindAdContent(FeedBaseAdItem.FeedAdHolder viewHolder) {
        if (viewHolder == null || !(viewHolder instanceof FeedAdSingleImageHolder) || mModel == null) {
            return;
        }
        final FeedAdSingleImageHolder holder = (FeedAdSingleImageHolder) viewHolder;
        // A missing list or a null first entry hides the image.
        if (mModel.mImageList == null || mModel.mImageList.isEmpty() || mModel.mImageList.get(0) == null) {
            ViewUtils.setViewVisibility(holder.imageView, View.GONE);
            return;
        }
        // The available width is the screen's short side minus 15dp of margin on each side.
        int imageMaxWidth = (int) (LayoutUtils.getShortSide() - (ViewUtils.dip2Px(holder.imageView.getContext(), 15.0F) * 2.0F));
        ImageUrlBean imageBean = mModel.mImageList.get(0);
        // A screen too narrow to leave a positive width hides the image.
        if (imageMaxWidth <= 0) {
            ViewUtils.setViewVisibility(holder.imageView, View.GONE);
            return;
        }
        // The height keeps the image's aspect ratio at full width. For example, a 600×400 image
        // with imageMaxWidth 990 gives 400 × 990 / 600 = 660.
        int height = (int) (imageBean.height * imageMaxWidth * 1f / imageBean.width);
        int width = imageMaxWidth;
        // The cap means a tall image is shown square, at imageMaxWidth by imageMaxWidth.
        if (height > imageMaxWidth) {
            height = imageMaxWidth;
        }
        // A computed height of zero or less, for example from an image height of 0, hides the
        // view.
        if (height <= 0) {
            ViewUtils.setViewVisibility(holder.imageView, View.GONE);
            return;
        } else {
            ViewUtils.setViewVisibility(holder.imageView, View.VISIBLE);
        }
        // The view is sized before loading, and the load request uses the same width and height.
        LayoutUtils.setLayoutSize(holder.imageView, width, height);
        loadImage(holder.imageView, imageBean.url, width, height);
    }

    @Override
    protected final void bindAdFooter(FeedBaseAdItem.FeedAdHolder viewHolder) {

        if (viewHolder == null || !(viewHolder instanceof FeedAdSingleImageHolder)) {
            return;
        }

        final FeedAdSingleImageHolder holder = (FeedAdSingleImageHolder) viewHolder;

        // Taps on the image go to the item click listener.
        holder.imageView.setOnClickListener(getOnItemClickListener());
    }
}

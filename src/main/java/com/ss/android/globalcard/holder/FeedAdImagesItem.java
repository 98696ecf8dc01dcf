/*
 * Multi-image creative ad card. On each bind it rebuilds a horizontal row with one image view for
 * each non-null entry in the model's image list. The row height comes from one third of the
 * screen's short side after margins and gaps. The footer step makes the whole row send taps to the
 * item click listener. getViewType is overridden directly and returns the same constant as
 * getAdViewType.
 */
package com.ss.android.globalcard.holder;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.feed.type.ViewTypes;

/**
 * @Description： 创意卡片多图
 */

public final class FeedAdImagesItem extends CreativeAdCard {

    public FeedAdImagesItem(FeedAdModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    /**
     * Keeps the horizontal container that the image views are created in.
     */
    public final class FeedAdImagesHolder extends CreativeAdCard.CreativeAdHolder {

        public LinearLayout imageContainer;
        public FeedAdImagesHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.acu);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createAdHolder(View itemView) {
        return new FeedAdImagesItem.FeedAdImagesHolder(itemView);
    }

    @Override
    protected final int getAdViewType() {
        return ViewTypes.FEED_AD_IMAGES;
    }

    @Override
    protected final int getAdLayoutId() {
        return R.layout.lx;
    }

    @Override
    protected final void bindAdContent(FeedBaseAdItem.FeedAdHolder viewHolder) {
        if (viewHolder == null || !(viewHolder instanceof FeedAdImagesHolder) || mModel == null) {
            return;
        }
        final FeedAdImagesHolder holder = (FeedAdImagesHolder) viewHolder;
        // With no images the whole row is hidden and nothing is built.
        if (mModel.mImageList == null || mModel.mImageList.isEmpty()) {
            ViewUtils.setViewVisibility(holder.imageContainer, View.GONE);
            return;
        }

        // Old image views are removed first, so a reused holder does not stack images from an
        // earlier bind.
        holder.imageContainer.removeAllViews();
        ViewUtils.setViewVisibility(holder.imageContainer, View.VISIBLE);

        // Worked example at density 3 with a 1080px short side. The margins are 2 × 45 = 90px and
        // the gaps are 2 × 15 = 30px. Each image is then (1080 − 90 − 30) / 3 = 320px wide and 320
        // × 70 / 105 ≈ 213px tall.
        final int containerMargin = LayoutUtils.dpToPx(15.0F) * 2;
        final int imageInternal = LayoutUtils.dpToPx(5.0F) * 2;
        final int imageWidth = (LayoutUtils.getShortSide() - containerMargin - imageInternal) / 3;
        final int imageHeight = (int) (imageWidth * 70f / 105f);

        // The container takes the computed image height, so every image in the row has the same
        // height.
        LayoutUtils.setLayoutSize(holder.imageContainer, -100, imageHeight);

        for (int i = 0, count = mModel.mImageList.size(); i < count; i++) {
            ImageUrlBean imageBean = mModel.mImageList.get(i);

            // A null entry is skipped without a slot, so the images that remain share the row
            // width.
            if (imageBean == null) {
                continue;
            }
            // Each image gets its own hierarchy with square corners, a 0.5 border and a
            // placeholder in the same color, and center-crop scaling.
            RoundingParams mR1 = RoundingParams.fromCornersRadius(0);
            mR1.setBorder(holder.imageContainer.getResources().getColor(R.color.dq), 0.5f);
            mR1.setRoundAsCircle(false);
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(holder.imageContainer.getContext().getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(holder.imageContainer.getContext(), R.color.dq)))
                    .setRoundingParams(mR1)
                    .build();
            SimpleDraweeView imageView = new SimpleDraweeView(holder.imageContainer.getContext());
            imageView.setHierarchy(hierarchy);
            // Width 0 with weight 1 splits the row equally. With fewer than three images each view
            // is wider than the imageWidth used in the load request.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            holder.imageContainer.addView(imageView, params);
            loadImage(imageView, imageBean.url, imageWidth, imageHeight);
        }
    }

    @Override
    protected final void bindAdFooter(FeedBaseAdItem.FeedAdHolder viewHolder) {

        if (viewHolder == null || !(viewHolder instanceof FeedAdImagesHolder)) {
            return;
        }

        final FeedAdImagesHolder holder = (FeedAdImagesHolder) viewHolder;

        // The click listener goes on the container, so a tap on any image in the row triggers it.
        holder.imageContainer.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_AD_IMAGES;
    }
}

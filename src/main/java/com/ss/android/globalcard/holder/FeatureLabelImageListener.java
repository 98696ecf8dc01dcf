/*
 * Fresco controller listener for a feature-label image shown beside a video title. Once the image
 * loads, it either places the label at (startX, startY) and narrows the title to the space left
 * over, or hides the label and gives the title the whole available width. A load failure takes the
 * hide path. Both paths read the shared title width from GuessLikeVideoHolders and resize the
 * title through the outer holders object. The show path reports through outer.mModel.
 */
package com.ss.android.globalcard.holder;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ss.android.globalcard.util.LoopingAnimationBackend;

final class FeatureLabelImageListener extends BaseControllerListener {
    final GuessLikeVideoHolders outer;
    final SimpleDraweeView imageView;
    final GuessLikeVideoHolders.GuessLikeVideoViewHolder holder;
    final int startX;
    final int startY;
    final String clickUrl;

    FeatureLabelImageListener(final GuessLikeVideoHolders outer, final SimpleDraweeView imageView, final GuessLikeVideoHolders.GuessLikeVideoViewHolder holder, final int startX, final int startY, final String clickUrl) {
        this.outer = outer;
        this.imageView = imageView;
        this.holder = holder;
        this.startX = startX;
        this.startY = startY;
        this.clickUrl = clickUrl;
    }

    @Override
    public final void onFinalImageSet(final String id, final Object imageInfo, final Animatable animatable) {
        super.onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
        final int rightMargin = ((ViewGroup.MarginLayoutParams) imageView.getLayoutParams()).rightMargin;
        final int availableWidth = GuessLikeVideoHolders.getTitleAvailableWidth();
        // The label fits only if its start offset plus its right margin stays within the title
        // width. For example, width 300, startX 250 and margin 20 give 270 ≤ 300, so the label
        // shows and the title gets 300 − 250 − 20 = 30.
        if (availableWidth >= startX + rightMargin) {
            outer.mModel.reportPicTagShowEvent();
            ViewUtils.setViewVisibility(imageView, View.VISIBLE);
            ViewUtils.updateLayout(imageView, startX, startY);
            if (!TextUtils.isEmpty(clickUrl)) {
                imageView.setOnClickListener(outer.getOnItemClickListener());
            }
            if (animatable instanceof AnimatedDrawable2) {
                // The isPlayedAnim flag on the model's label bean lets the animation start only
                // once. Later loads jump straight to the last frame, so the label appears in its
                // finished state.
                if (!outer.mModel.featureLabelBean.isPlayedAnim) {
                    final AnimatedDrawable2 a2 = (AnimatedDrawable2) animatable;
                    a2.setAnimationBackend(new LoopingAnimationBackend(a2.getAnimationBackend()));
                    animatable.start();
                    outer.mModel.featureLabelBean.isPlayedAnim = true;
                } else {
                    final AnimatedDrawable2 a3 = (AnimatedDrawable2) animatable;
                    a3.jumpToFrame(a3.getFrameCount() - 1);
                }
            }
            final int width = availableWidth - this.startX - rightMargin;
            outer.updateTitleWidth(holder.titleView, width);
        } else {
            // With too little room the label is removed from layout and the title keeps the full
            // available width.
            ViewUtils.setViewVisibility(imageView, View.GONE);
            outer.updateTitleWidth(holder.titleView, availableWidth);
        }
    }

    @Override
    public final void onFailure(final String id, final Throwable t) {
        // On a load failure the label is hidden and the title gets the full available width, the
        // same as the no-room branch.
        super.onFailure(id, t);
        ViewUtils.setViewVisibility(imageView, View.GONE);
        final int availableWidth = GuessLikeVideoHolders.getTitleAvailableWidth();
        outer.updateTitleWidth(holder.titleView, availableWidth);
    }
}

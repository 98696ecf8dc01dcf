/*
 * Binds an image ad card that can also host inline video. The first entry of mImageList sets one
 * size for both the photo view and the video container, and the model keeps that size and the
 * image URL as its video cover values. When the model shows a creative ad, the action row gets
 * button text and a tag; otherwise only the dislike area is hidden. The photo, action button and
 * dislike area all send clicks to the shared item click listener.
 */
package com.ss.android.globalcard.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.simplemodel.callback.IInsidePlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;

public final class FeedAdItem extends ImageAdCard implements IInsidePlayItem {

    /**
     * Set only in the image branch of bindAdContent. It stays null until a bind has an image and
     * keeps the earlier container after a bind without one; getVideoFrameLayout returns it.
     */
    private FrameLayout videoCoverLayout;

    public FeedAdItem(FeedAdModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected final int getAdViewType() {
        return ViewTypes.FEED_AD;
    }

    @Override
    protected final int getAdLayoutId() {
        return R.layout.m1;
    }

    @Override
    protected final RecyclerView.ViewHolder createAdHolder(View view) {
        return new FeedAdHolder(view);
    }

    @Override
    protected final void bindAdContent(FeedBaseAdItem.FeedAdHolder holder) {
        // A holder of another type or a null model leaves the view untouched, including the photo
        // click listener.
        if (holder == null || !(holder instanceof FeedAdHolder) || mModel == null) return;
        FeedAdHolder adHolder = (FeedAdHolder) holder;

        if (mModel.mImageList != null && !mModel.mImageList.isEmpty() && mModel.mImageList.get(0) != null) {
            ViewUtils.setViewVisibility(adHolder.adLayout, View.VISIBLE);

            // The target width is the screen's short side minus 15 dp on each side. For example, a
            // 1080 px short side at 3 px per dp gives 1080 - 45 * 2 = 990 px.
            int imageWidth = (int) (LayoutUtils.getShortSide() - ViewUtils.dip2Px(adHolder.photoView.getContext(), 15.0F) * 2.0F);
            ImageUrlBean bean = mModel.mImageList.get(0);
            // The returned array is read as width at index 0 and height at index 1. It is computed
            // from the image's own size, the target width and the holder's maximum dimensions.
            int[] frameSize = GlobalCardModuleCallbacks.getVideoCallback().computeIntArray(bean.width, bean.height, imageWidth, adHolder.imageMaxWidth, adHolder.imageMaxHeight);
            LayoutUtils.setLayoutSize(adHolder.photoView, frameSize[0], frameSize[1]);

            loadImage(adHolder.photoView, bean.url, frameSize[0], frameSize[1]);
            // The video container gets exactly the photo's size, and that size goes to the model
            // with the cover URL.
            LayoutUtils.setLayoutSize(adHolder.videoContainer, frameSize[0], frameSize[1]);
            videoCoverLayout = adHolder.videoContainer;
            mModel.setVideoCoverUrl(bean.url);
            mModel.setVideoWidth(frameSize[0]);
            mModel.setVideoHeight(frameSize[1]);
        } else {
            ViewUtils.setViewVisibility(adHolder.adLayout, View.GONE);
        }

        adHolder.photoView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final void bindAdActions(FeedBaseAdItem.FeedAdHolder holder) {
        // With no model, or when no creative ad is shown, only the dislike area's visibility
        // changes here.
        if (mModel == null || !mModel.showCreativeAd()) {
            ViewUtils.setViewVisibility(holder.dislikeLayout, View.GONE);
            return;
        }
        RawAdDataBean rawAdData = mModel.mRawAdDataBean;
        applyAdButtonStyle(holder.actionText, rawAdData);
        // An empty button_text falls back to a string resource, and an empty sub_title falls back
        // to the model's mSource.
        if (TextUtils.isEmpty(rawAdData.button_text)) {
            holder.actionText.setText(holder.actionText.getContext().getString(R.string.mm));
        } else {
            holder.actionText.setText(rawAdData.button_text);
        }
        if (TextUtils.isEmpty(rawAdData.sub_title)) {
            holder.adTagText.setText(mModel.mSource);
        } else {
            holder.adTagText.setText(rawAdData.sub_title);
        }
        ViewUtils.setViewVisibility(holder.dislikeLayout, View.VISIBLE);
        holder.actionText.setOnClickListener(getOnItemClickListener());
        holder.dislikeLayout.setOnClickListener(getOnItemClickListener());
    }

    /**
     * getVideoCover returns photoView, the view the first image is loaded into. The two image
     * limits come from dimension resources read once per holder.
     */
    public final class FeedAdHolder extends ImageAdHolder implements IPlayItem {

        public FrameLayout videoContainer;
        public RelativeLayout adLayout;
        public int maxWidth;
        public int imageMaxWidth;
        public int imageMaxHeight;

        public FeedAdHolder(View rootView) {
            super(rootView);

            adLayout = (RelativeLayout) rootView.findViewById(R.id.ad2);
            videoContainer = (FrameLayout) rootView.findViewById(R.id.ad5);

            Context context = rootView.getContext();
            maxWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30.0F);
            imageMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.bu);
            imageMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.bv);
        }

        @Override
        public final View getVideoCover() {
            return photoView;
        }
    }

    @Override
    public final FrameLayout getVideoFrameLayout() {
        return videoCoverLayout;
    }
}

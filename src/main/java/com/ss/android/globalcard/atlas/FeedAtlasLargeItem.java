/*
 * Fills a large-picture feed card for a FeedAtlasModel by overriding the bind hooks of
 * FeedBaseCardItem, each of which writes one part of the shared FeedBaseCardHolder. The cover step
 * uses the video thumbnail when present and otherwise the first image. It sizes the root layout to
 * the base width and to a height computed from the source picture's width and height before
 * loading it. The other hooks set the title, author name, 20dp avatar and comment-count text, and
 * a partial update with payload 103 redoes only the comment-count text.
 */
package com.ss.android.globalcard.atlas;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.holder.FeedBaseCardItem;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.globalcard.util.SpanTextHelper;

/**
 * 大图图文feed
 */
public final class FeedAtlasLargeItem extends FeedBaseCardItem<FeedAtlasModel> {

    public FeedAtlasLargeItem(FeedAtlasModel model, boolean isShowNegative) {
        super(model, isShowNegative);
    }

    @Override
    protected void bindExtra(FeedBaseCardHolder holder) {
        ViewUtils.setViewVisibility(holder.iconImage, View.GONE);
        // A video thumbnail takes priority over the image list; the early return keeps the first
        // image from replacing the cover or the layout size that were just set.
        if (mModel.video_thumb_url != null) {
            int width = getBaseWidth();
            int height = calcImageHeight(mModel.video_thumb_url.width, mModel.video_thumb_url.height);
            LayoutUtils.setLayoutSize(holder.rootLayout, width, height);
            ImageLoader.loadImage(holder.coverImage, mModel.video_thumb_url.url, width, height, true, R.id.aaj);
            return;
        }
        // With no thumbnail and no images, no cover is loaded and the root layout keeps whatever
        // size it already had.
        if (mModel.imageList == null || mModel.imageList.isEmpty()) {
            return;
        }
        ImageUrlBean imageBean = mModel.imageList.get(0);
        int width = getBaseWidth();
        int height = calcImageHeight(imageBean.width, imageBean.height);
        LayoutUtils.setLayoutSize(holder.rootLayout, width, height);
        // Images of type 2 go through ImageLoader with the same arguments as the thumbnail; every
        // other type goes through the module's display callback.
        if (imageBean.type == 2){
            ImageLoader.loadImage(holder.coverImage, imageBean.url, width, height, true, R.id.aaj);
        }else{
            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.coverImage, imageBean.url, width, height);
        }

    }

    @Override
    protected void bindInfo(FeedBaseCardHolder holder) {
        holder.titleText.setText(mModel.title);
        holder.titleText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected void bindBottom(FeedBaseCardHolder holder) {
        ViewUtils.setViewVisibility(holder.tagsLayout, View.GONE);
    }

    @Override
    protected void bindTags(FeedBaseCardHolder holder) {
        ViewUtils.setViewVisibility(holder.dateText, View.VISIBLE);
        // Despite the hook's name, this makes the date view visible and fills it with the
        // formatted comment count.
        holder.dateText.setText(SpanTextHelper.formatCommentCountText(mModel.commentCount));
    }

    @Override
    protected void bindPrice(FeedBaseCardHolder holder) {
        if (mModel.ugcUserInfoBean == null) {
            return;
        }
        holder.nameText.setText(mModel.ugcUserInfoBean.name);
        holder.nameText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected void bindImage(FeedBaseCardHolder holder) {
        if (mModel.ugcUserInfoBean == null || TextUtils.isEmpty(mModel.ugcUserInfoBean.avatarUrl)) {
            // INVISIBLE rather than GONE keeps the avatar's space in the layout when there is no
            // user info or the avatar URL is empty.
            ViewUtils.setViewVisibility(holder.avatarImage, View.INVISIBLE);
            return;
        }
        ViewUtils.setViewVisibility(holder.avatarImage, View.VISIBLE);
        int size = LayoutUtils.dpToPx(20.0f);
        GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.avatarImage, mModel.ugcUserInfoBean.avatarUrl, size, size);
        holder.avatarImage.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return ViewTypes.FEED_ATLAS_LARGE;
    }

    @Override
    protected void bindPayload(FeedBaseCardHolder holder, int payload) {
        // The base class handles the payload first; payload 103 then rebinds only the
        // comment-count text instead of the whole card.
        super.bindPayload(holder, payload);
        switch (payload) {
            case 103:
                bindTags(holder);
                break;
            default:
                break;
        }
    }
}

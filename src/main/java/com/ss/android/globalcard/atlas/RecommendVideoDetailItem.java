/*
 * Renders a recommended-video card into the shared FeedBaseCardHolder from a
 * FeedRecommendVideoModel by overriding the base card's bind hooks. Each hook fills one area, and
 * not always the one its name suggests: bindImage sets the author avatar, bindPrice the author
 * name, bindTags the comment count in the date text, bindInfo the title and bindExtra the cover
 * image and card size. The cover comes from the video thumbnail when there is one, otherwise from
 * the first image in the model's image list. A payload refresh of type 103 re-runs only the
 * comment-count binding.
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
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.globalcard.util.SpanTextHelper;

public final class RecommendVideoDetailItem extends FeedBaseCardItem<FeedRecommendVideoModel> {

    public RecommendVideoDetailItem(FeedRecommendVideoModel model, boolean showPgc) {
        super(model, showPgc);
    }

    @Override
    protected final void bindImage(FeedBaseCardHolder holder) {
        // The avatar appears only when user info exists and has a non-empty URL. Otherwise it is
        // set INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (mModel.ugcUserInfoBean != null && !TextUtils.isEmpty(mModel.ugcUserInfoBean.avatarUrl)) {
            ViewUtils.setViewVisibility(holder.avatarImage, View.VISIBLE);
            // The loader gets the same value for width and height, which is 20 dp converted to
            // pixels.
            int size = LayoutUtils.dpToPx(20);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.avatarImage, mModel.ugcUserInfoBean.avatarUrl, size, size);
            // Tapping the avatar goes through the item's own click listener, the same one used for
            // the name and title.
            holder.avatarImage.setOnClickListener(getOnItemClickListener());
        } else {
            ViewUtils.setViewVisibility(holder.avatarImage, View.INVISIBLE);
        }
    }

    @Override
    protected final void bindPrice(FeedBaseCardHolder holder) {
        // Without user info, nothing is set on the name view.
        if (mModel.ugcUserInfoBean == null) {
            return;
        }
        holder.nameText.setText(mModel.ugcUserInfoBean.name);
        holder.nameText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final void bindTags(FeedBaseCardHolder holder) {
        // The date view is forced visible because it is reused to show the formatted comment
        // count.
        ViewUtils.setViewVisibility(holder.dateText, View.VISIBLE);
        holder.dateText.setText(SpanTextHelper.formatCommentCountText(mModel.commentCount));
    }

    @Override
    protected final void bindBottom(FeedBaseCardHolder holder) {
        // This card type always hides the tags row.
        ViewUtils.setViewVisibility(holder.tagsLayout, View.GONE);
    }

    @Override
    protected final void bindInfo(FeedBaseCardHolder holder) {
        holder.titleText.setText(mModel.title);
        // Tapping the title uses the item click listener, like the avatar and the name.
        holder.titleText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final void bindExtra(FeedBaseCardHolder holder) {
        if (mModel == null) {
            return;
        }
        // The thumbnail takes precedence over the image list. In both branches the root is resized
        // to getBaseWidth() by calcImageHeight(source width, source height) before loading, so the
        // cover is requested at the card's final size. If neither source is present, the size and
        // the cover are left as they were.
        if (mModel.video_thumb_url != null) {
            int width = getBaseWidth();
            int height = calcImageHeight(mModel.video_thumb_url.width, mModel.video_thumb_url.height);
            LayoutUtils.setLayoutSize(holder.rootLayout, width, height);

            ViewUtils.setViewVisibility(holder.iconImage, View.GONE);
            // The same width and height used for the root layout are passed here, along with the
            // flag and view id this loader expects.
            ImageLoader.loadImage(holder.coverImage, mModel.video_thumb_url.url, width, height, true, R.id.aaj);
        } else if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            // Only the first image of the list is used.
            ImageUrlBean imageUrlBean = mModel.imageList.get(0);
            int width = getBaseWidth();
            int height = calcImageHeight(imageUrlBean.width, imageUrlBean.height);
            LayoutUtils.setLayoutSize(holder.rootLayout, width, height);

            // An image of type 2 is handled like the thumbnail, with the icon hidden and
            // ImageLoader used. Any other type loads through the drawee callback and shows the
            // icon.
            if (imageUrlBean.type == 2) {
                ViewUtils.setViewVisibility(holder.iconImage, View.GONE);
                ImageLoader.loadImage(holder.coverImage, imageUrlBean.url, width, height, true, R.id.aaj);
            } else {
                GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.coverImage, imageUrlBean.url, width, height);
                ViewUtils.setViewVisibility(holder.iconImage, View.VISIBLE);
            }
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.RECOMMEND_VIDEO_DETAIL;
    }

    @Override
    protected final void bindPayload(FeedBaseCardHolder holder, int payloadType) {
        // The base payload handling runs first. Payload 103 then refreshes only the comment-count
        // text, and other types add nothing here.
        super.bindPayload(holder, payloadType);
        switch (payloadType) {
            case 103:
                bindTags(holder);
                break;
            default:
        }
    }
}

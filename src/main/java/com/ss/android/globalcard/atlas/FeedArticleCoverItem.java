/*
 * Binds an article model into the shared base card holder as one large cover card. The base class
 * drives the bind steps, and each override here fills one region of the holder from mModel. The
 * cover comes from the video thumbnail when there is one, otherwise from the first image in the
 * list. The root layout is resized to the computed width and height before the image loads. The
 * title, author name and avatar all reuse the item's click listener, and a payload refresh of type
 * 103 rebinds only the comment count.
 */
package com.ss.android.globalcard.atlas;

import com.ss.android.feed.type.ViewTypes;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.holder.FeedBaseCardItem;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;

/**
 * Description:车系pgc内容文章样式 ,高亮和单图
 */
public final class FeedArticleCoverItem extends FeedBaseCardItem<FeedArticleModel> {

    public FeedArticleCoverItem(FeedArticleModel model, boolean isShowLastDivider) {
        super(model, isShowLastDivider);
    }

    @Override
    public int getViewType() {
        return ViewTypes.FEED_ARTICLE_COVER;
    }

    @Override
    protected void bindExtra(FeedBaseCardHolder holder) {
        // With a null model nothing in this step runs, so the icon keeps whatever visibility it
        // had before.
        if (mModel == null) {
            return;
        }
        // The icon is hidden for every non-null model, so this card style never shows it.
        ViewUtils.setVisibility(holder.iconImage, View.GONE);
        //自媒体封面图
        if (mModel.video_thumb_url != null) {
            // The video thumbnail takes priority over imageList. Its height comes from
            // calcImageHeight using the thumbnail's own width and height, at the base width.
            int width = getBaseWidth();
            int height = calcImageHeight(mModel.video_thumb_url.width, mModel.video_thumb_url.height);
            //设置父布局的size
            LayoutUtils.setLayoutSize(holder.rootLayout, width, height);
            ImageLoader.loadImage(holder.coverImage, mModel.video_thumb_url.url,
                    width, height, true, R.id.aaj);
        } else if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            int width = getBaseWidth();
            // Only the first image is used as the cover. If there is neither a thumbnail nor an
            // image, the root size and cover image are not touched.
            ImageUrlBean imcell = mModel.imageList.get(0);
            int height = calcImageHeight(imcell.width, imcell.height);
            //设置父布局的size
            LayoutUtils.setLayoutSize(holder.rootLayout, width, height);
            // Images of type 2 go through ImageLoader with the same extra arguments as the video
            // thumbnail. Every other type is loaded through the drawee callback at the computed
            // size.
            if (imcell.type == 2) {
                ImageLoader.loadImage(holder.coverImage, imcell.url, width, height, true, R.id.aaj);
            } else {
                GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.coverImage, imcell.url, width, height);
            }
        }
    }

    @Override
    protected void bindInfo(FeedBaseCardHolder holder) {
        holder.titleText.setText(mModel.title);
        holder.titleText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected void bindBottom(FeedBaseCardHolder holder) {
        //底部标签
        ViewUtils.setVisibility(holder.tagsLayout, View.GONE);
    }

    @Override
    protected void bindTags(FeedBaseCardHolder holder) {
        ViewUtils.setVisibility(holder.dateText, View.VISIBLE);
        //评论数
        holder.dateText.setText(SpanTextHelper.formatCommentCountText(mModel.commentCount));
    }

    @Override
    protected void bindPrice(FeedBaseCardHolder holder) {
        if (mModel.ugcUserInfoBean == null) {
            return;
        }
        // Without user info the name text keeps its previous text and listener.
        holder.nameText.setText(mModel.ugcUserInfoBean.name);
        holder.nameText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected void bindImage(FeedBaseCardHolder holder) {

        // INVISIBLE rather than GONE keeps the avatar's space reserved when there is no user info
        // or avatar URL.
        if (mModel.ugcUserInfoBean == null || TextUtils.isEmpty(mModel.ugcUserInfoBean.avatarUrl)) {
            ViewUtils.setVisibility(holder.avatarImage, View.INVISIBLE);
        } else {
            ViewUtils.setVisibility(holder.avatarImage, View.VISIBLE);
            // The avatar is requested as a 20dp square in pixels, for example 60 px at density 3.
            int size = LayoutUtils.dpToPx(20);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.avatarImage, mModel.ugcUserInfoBean.avatarUrl, size, size);
            holder.avatarImage.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    protected void bindPayload(FeedBaseCardHolder holder, int payloadType) {
        // The base payload handling runs first. Payload 103 then reruns only bindTags, which
        // rewrites the comment count text.
        super.bindPayload(holder, payloadType);
        if (payloadType == 103) {
            bindTags(holder);
        }
    }

}

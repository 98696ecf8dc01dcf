/*
 * Binds an article with no picture into the numbered base card holder. The base drives the bind
 * steps, and each override fills one region from mModel. The container is hidden, the title goes
 * into titleText, the cover image slot shows the author's avatar, and the author name goes into
 * the tag text. The abstract shows under the title only when the title takes three lines or fewer.
 * A payload refresh of type 103 reruns bindInfo, which rewrites only the comment count.
 */
package com.ss.android.globalcard.atlas;

import com.ss.android.feed.type.ViewTypes;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.FeedBaseNumberItem;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;

/**
 * Description:车系内容文章无图样式
 */
public final class FeedArticleTextItem extends FeedBaseNumberItem<FeedArticleModel> {


    public FeedArticleTextItem(FeedArticleModel model, boolean isShowLastDivider) {
        super(model, isShowLastDivider);
    }

    @Override
    protected void bindExtra(FeedBaseNumberHolder holder) {
        // No picture is shown for this style, so the container is hidden on every bind, even with
        // a null model.
        UiUtils.setVisibilityIfChanged(holder.containerLayout, View.GONE);
    }

    @Override
    protected void bindInfo(FeedBaseNumberHolder holder) {
        //评论数
        UiUtils.setVisibilityIfChanged(holder.dateText, View.VISIBLE);
        // The date text is made visible before the null check, so with a null model it shows
        // whatever text it held before.
        if (mModel == null) {
            return;
        }
        holder.dateText.setText(SpanTextHelper.formatCommentCountText(mModel.commentCount));
    }

    @Override
    protected void bindBottom(FeedBaseNumberHolder holder) {

        //标签：发布人
        if (mModel == null) {
            return;
        }
        if (mModel.ugcUserInfoBean == null) {
            return;
        }
        // Without user info the tag text keeps its previous text and listener.
        holder.tagText.setText(mModel.ugcUserInfoBean.name);
        holder.tagText.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public void bindTags(FeedBaseNumberHolder holder) {
        if (mModel == null) {
            return;
        }
        // INVISIBLE keeps the 20dp avatar slot's space reserved when there is no user info or
        // avatar URL.
        if (mModel.ugcUserInfoBean == null || TextUtils.isEmpty(mModel.ugcUserInfoBean.avatarUrl)) {
            UiUtils.setVisibilityIfChanged(holder.coverImage, View.INVISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.coverImage, View.VISIBLE);
            int size = LayoutUtils.dpToPx(20);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.coverImage, mModel.ugcUserInfoBean.avatarUrl, size, size);
            holder.coverImage.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    protected void bindPrice(FeedBaseNumberHolder holder) {
        if (mModel == null) {
            return;
        }
        // The title's line count comes from getStaggerTitleLines. A 2-line title shows the
        // abstract, and a 4-line title hides it.
        int titleLines = mModel.getStaggerTitleLines(mModel.title);
        if (titleLines <= 3) {
            UiUtils.setVisibilityIfChanged(holder.subTitleText, View.VISIBLE);
            holder.subTitleText.setText(mModel.abstractContent);
        } else {
            UiUtils.setVisibilityIfChanged(holder.subTitleText, View.GONE);
        }
    }

    @Override
    protected void bindImage(FeedBaseNumberHolder holder) {
        if (mModel == null) {
            return;
        }
        // This step sets the title text.
        holder.titleText.setText(mModel.title);
    }

    @Override
    public int getViewType() {
        return ViewTypes.UGC_HEAD_STYLE_2;
    }

    @Override
    protected void bindPayload(FeedBaseNumberHolder holder, int payloadType) {
        // After the base payload handling, payload 103 reruns bindInfo to refresh the comment
        // count.
        super.bindPayload(holder, payloadType);
        if (payloadType == 103) {
            bindInfo(holder);
        }
    }

}

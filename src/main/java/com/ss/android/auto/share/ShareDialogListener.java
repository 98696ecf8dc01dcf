/*
 * Handles taps in the share dialog for one post. A tap on a share target assembles share content
 * from the post and hands it to ShareBuilder. A tap on an action item goes either to the report
 * callback or to UgcShareUtils.reportFavor.
 */
package com.ss.android.auto.share;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.article.base.auto.entity.Post;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.model.FavorEntity;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog;

final class ShareDialogListener extends ShareDialog.ShareItemListener {
    final Post post;
    final UgcShareUtils.ReportCallback reportCallback;
    final FavorEntity favorEntity;
    final UgcShareUtils.ShareActionListener actionListener;
    final UgcShareUtils.ShareListener shareListener;
    final Activity activity;

    ShareDialogListener(Activity activity ,Post post, UgcShareUtils.ReportCallback reportCallback, UgcShareUtils.ShareActionListener actionListener) {
        this.activity = activity;
        this.post = post;
        this.reportCallback = reportCallback;
        this.favorEntity = null;
        this.actionListener = actionListener;
        this.shareListener = null;
    }

    @Override
    public void onShareItemClick(DialogModel item, int layoutPosition, int itemPosition) {
        // Each field prefers the post's share-specific value and falls back to the ordinary one;
        // an empty share_title, for example, yields getTitle().
        BaseShareContent baseShareContent = new BaseShareContent();
        baseShareContent.setStartContext(activity);
        // The image URL follows the fallback chain in UgcShareUtils.getShareImageUrl.
        baseShareContent.setMedia(new ShareImageBean(UgcShareUtils.getShareImageUrl(post)));
        if (!TextUtils.isEmpty(post.share_title)) {
            baseShareContent.setTitle(post.share_title);
        } else {
            baseShareContent.setTitle(post.getTitle());
        }
        if (!TextUtils.isEmpty(post.share_text)) {
            baseShareContent.setText(post.share_text);
        } else {
            baseShareContent.setText(post.getContent());
        }
        baseShareContent.setTargetUrl(post.getShareUrl());
        // The type of the tapped item decides which target ShareBuilder shares to.
        ShareBuilder.share(activity, baseShareContent, item.mItemType);
    }

    @Override
    public void onActionItemClick(DialogModel item) {
        // When reportCallback is null, the report tap is ignored.
        if (item.mItemType == 23 && null != reportCallback ) { //举报
            reportCallback.onReport();
        }
        if ((item.mItemType == 27 || item.mItemType == 26) && null != favorEntity) { //收藏或取消收藏

            // The favor flag is passed as isCancel: mIsFavor true reports rt_not_favourite, and
            // false reports rt_favourite.
            UgcShareUtils.reportFavor(favorEntity.mIsFavor);

        }
    }
}

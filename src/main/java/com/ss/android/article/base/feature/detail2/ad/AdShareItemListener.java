/*
 * Turns a tapped share-dialog item into an actual share. It fills a BaseShareContent with the
 * article's title, abstract and share URL, starts the share from the given activity, and passes it
 * to ShareBuilder along with the tapped item's type. The fragment creates one listener per dialog,
 * so the article, activity and image URL are fixed when the dialog opens.
 */
package com.ss.android.article.base.feature.detail2.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog;

final class AdShareItemListener extends ShareDialog.ShareItemListener {
    final Article article;
    final Activity activity;
    final String imageUrl;

    AdShareItemListener(Article article, Activity activity, String imageUrl) {
        this.article = article;
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onShareItemClick(DialogModel dialogModel, int from, int shareType) {
        BaseShareContent shareContent = new BaseShareContent();

        shareContent.setTitle(article.getTitle());
        shareContent.setText(article.getAbstract());
        shareContent.setTargetUrl(article.getShareUrl());
        shareContent.setStartContext(activity);
        // Image media is attached only for a non-empty URL; a null or empty URL leaves a share
        // with only text and a link.
        if (!TextUtils.isEmpty(imageUrl)) {
            ShareImageBean shareImageBean = new ShareImageBean();
            shareImageBean.setUrl(imageUrl);
            shareContent.setMedia(shareImageBean);
        }
        ShareBuilder.share(activity, shareContent, dialogModel.mItemType);
    }
}

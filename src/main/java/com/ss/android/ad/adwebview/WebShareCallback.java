/*
 * Implements the share SDK hooks for the web view. isInstalled asks QzoneShareHelper whether QQ
 * SSO is supported. The two share methods pack the title, description and target URL into a
 * BaseShareContent, attach at most one image, and pass it to ShareBuilder with a channel number.
 * Image media follows a precedence: a non-empty local picture path wins and also sets share type
 * 2, otherwise a non-empty image URL is attached as a remote image, otherwise no media is set.
 */
package com.ss.android.ad.adwebview;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.adwebview.thirdlib.share.ShareSdk;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.wx.ShareBuilder;

/**
 * 自定义分享回调
 */
final class WebShareCallback implements ShareSdk {
    final AdWebApiFactory host;

    WebShareCallback(AdWebApiFactory host) {
        this.host = host;
    }

    @Override
    public boolean isInstalled(Context context) {
        return QzoneShareHelper.isQqSsoSupported(context);
    }

    @Override
    public void shareToQzone(Context context, String shareUrl, String title,
            String description, String imageUrl, String localPic) {
        BaseShareContent shareContent = new BaseShareContent();
        shareContent.setTitle(title);
        shareContent.setText(description);
        shareContent.setTargetUrl(shareUrl);
        // For example, a non-empty localPic together with a non-empty imageUrl yields only the
        // local image, and the URL is ignored.
        if (!TextUtils.isEmpty(localPic)) {
            shareContent.setShareType(2);
            ShareImageBean localImage = new ShareImageBean();
            localImage.setLocalPicUrl(localPic);
            shareContent.setMedia(localImage);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            ShareImageBean imageBean = new ShareImageBean();
            imageBean.setUrl(imageUrl);
            shareContent.setMedia(imageBean);
        }
        // Channel 4 is passed to ShareBuilder here; shareToQq is identical except for channel
        // 3, so edits to the content building must be made in both methods.
        ShareBuilder.share(context, shareContent, 4);
    }

    @Override
    public void shareToQq(Context context, String shareUrl, String title,
            String description, String imageUrl, String localPic) {
        BaseShareContent shareContent = new BaseShareContent();
        shareContent.setTitle(title);
        shareContent.setText(description);
        shareContent.setTargetUrl(shareUrl);
        // This uses the same local-first, then-remote precedence as shareToQzone.
        if (!TextUtils.isEmpty(localPic)) {
            shareContent.setShareType(2);
            ShareImageBean localImage = new ShareImageBean();
            localImage.setLocalPicUrl(localPic);
            shareContent.setMedia(localImage);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            ShareImageBean imageBean = new ShareImageBean();
            imageBean.setUrl(imageUrl);
            shareContent.setMedia(imageBean);
        }
        ShareBuilder.share(context, shareContent, 3);
    }
}

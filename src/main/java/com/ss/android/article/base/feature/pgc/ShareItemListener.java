/*
 * Share-panel item handler that keeps the five strings captured when the share dialog was opened.
 * When the user picks a share target, it builds a SharePanelItem with a ShareImage from those
 * strings. It then asks the fragment to turn that item into BaseShareContent and passes the
 * content, with the chosen item type, to ShareBuilder.
 */
package com.ss.android.article.base.feature.pgc;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.common.share.utils.ShareDialogHelper;
import com.ss.android.article.share.entity.SharePanelItem;
import com.ss.android.article.share.adapter.ShareImage;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.basicapi.application.BaseApplication;

final class ShareItemListener extends ShareDialogHelper.PosterShareItem {
    final UserProfileFragment mFragment;
    final String mTitle;
    final String mContent;
    final String mImageUrl;
    final String mShareUrl;
    final String mSource;

    ShareItemListener(UserProfileFragment fragment, String shareTitle,
            String shareCaption, String shareImgurl, String shareUrl, String source) {
        mFragment = fragment;
        mTitle = shareTitle;
        mContent = shareCaption;
        mImageUrl = shareImgurl;
        mShareUrl = shareUrl;
        mSource = source;
    }

    @Override
    public void onShareModelSelected(DialogModel shareDialogModel) {
        ShareImage shareImage = new ShareImage();
        shareImage.setUrl(mTitle);
        SharePanelItem panelItem = new SharePanelItem();
        panelItem.setImageUrl(mContent);
        panelItem.setTitle(mImageUrl);
        panelItem.setContent(mShareUrl);
        // The source string is stored as an extra parameter key with an empty value.
        panelItem.setExtraParam(mSource, "");
        panelItem.setShareImage(shareImage);
        // Any failure while adapting or sharing is caught and its stack trace printed, so it does
        // not propagate out of the share callback.
        try {
            BaseShareContent adapteHostShareContentAdapter = mFragment.adapteHostShareContentAdapter(
                    panelItem);
            ShareBuilder
                    .share(BaseApplication.getApplication(), adapteHostShareContentAdapter, shareDialogModel.mItemType);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}

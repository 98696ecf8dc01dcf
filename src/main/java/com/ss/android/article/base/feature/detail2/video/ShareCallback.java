/*
 * Finishes a share after the share image has been built. A built image is shared as a picture from
 * its path. A failure falls back to the share helper's platform share for the article. The loading
 * dialog is dismissed on both paths, after the share call.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.app.Activity;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.common.share.utils.LoadingDialog;
import com.ss.android.article.common.share.utils.SharePicCreateUtil;
import com.ss.android.article.share.wx.ShareBuilder;

/**
 * Callback for article share image creation.
 */
final class ShareCallback implements SharePicCreateUtil.ShareImageCallback {

    final NewVideoDetailFragment fragment;
    final Activity activity;
    final LoadingDialog dialog;
    final Article article;

    ShareCallback(NewVideoDetailFragment fragment, Activity activity, 
                  LoadingDialog dialog, Article article) {
        this.fragment = fragment;
        this.activity = activity;
        this.dialog = dialog;
        this.article = article;
    }

    @Override
    public final void onSuccess(String path) {
        ShareBuilder.sharePicture(activity, path);
        dialog.dismiss();
    }

    @Override
    public final void onFailure() {
        // The fallback passes 1 along with the fragment's ad id and category name.
        fragment.mArticleShareHelper.shareByPlatform(article, fragment.mAdId, 1, 
                fragment.mCategoryName);
        dialog.dismiss();
    }
}

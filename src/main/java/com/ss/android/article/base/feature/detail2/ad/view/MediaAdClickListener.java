/*
 * Reads articleInfo.mediaAd at click time, so the media ad set at that moment is the one opened.
 * It builds ClickParams with the detail_ad tag, the click label, the media ad's id and its log
 * extra, then passes them to AdAction.openUrl with the ad's open and web URLs, web title and
 * orientation.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.ad.action.AdAction;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.DetailMediaAd;

/**
 * Opens the media ad's page; the click event goes out with the ad's id and log extra.
 */
final class MediaAdClickListener implements View.OnClickListener {
    final DetailAdMediaLayout layout;
    final ArticleInfo articleInfo;

    MediaAdClickListener(DetailAdMediaLayout layout, ArticleInfo articleInfo) {
        this.layout = layout;
        this.articleInfo = articleInfo;
    }

    @Override
    public final void onClick(View v) {
        // articleInfo and its mediaAd must both be non-null when clicked, because their fields are
        // read without checks.
        DetailMediaAd mediaAd = articleInfo.mediaAd;
        AdAction.ClickParams clickParams = new AdAction.ClickParams(layout.getContext(), "detail_ad", "click",
                mediaAd.mId, mediaAd.mLogExtra);
        AdAction.openUrl(layout.getContext(), mediaAd.mOpenUrl, mediaAd.mWebUrl, mediaAd.mWebTitle,
                mediaAd.mOrientation, clickParams);
    }
}

/*
 * Shows an ad as a related-video row by reusing the RelatedVideoCard layout and binding steps.
 * Only bindAd fills the card: it takes the ad and its article from a NewVideoRef. The inherited
 * bind does nothing here, and image loading is switched off. A click reports an ad click event
 * carrying the ad's log extra, then passes the ad's open and web URLs to AdAction.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.ad.action.AdAction;
import com.ss.android.ad.action.BaseAdInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.NewVideoRef;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.image.loader.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedAdCard extends RelatedVideoCard {
    private BaseAdInfo relatedAd = null;

    public RelatedAdCard(Context context, NetworkMonitor monitor,
            ImageLoader imageLoader, ImageLoader largeImageLoader,
            int thumbWidth, int thumbHeight, int screenWidth, int maxLargeImageHeight) {
        super(context, monitor, imageLoader, largeImageLoader, thumbWidth, thumbHeight, screenWidth, maxLargeImageHeight);

        // Ad thumbnails always use a 190:124 shape, whatever height is passed in. With integer
        // division, width 190 gives 124 and width 95 gives 62. This has to be set before
        // bindViews, which sizes the thumbnails from thumbHeight.
        this.thumbHeight = this.thumbWidth * 124 / 190;
    }

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
    }

    @Override
    protected final void loadImages() {
        // do nothing for ad.
    }

    @Override
    protected final void onCardClick(View view) {
        // Nothing is bound until bindAd succeeds, so a click on an empty card is ignored.
        if (this.relatedAd == null) {
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("is_ad_event", 1);
            object.put("log_extra", this.relatedAd.mLogExtra);
            AdEventReporter.sendEvent(this.context, "detail_ad_list", "click", this.relatedAd.mId, 0, object, 1);
        } catch (JSONException e) {
        }
        // A JSON failure only drops the report; the ad is still opened.
        AdAction.ClickParams param = new AdAction.ClickParams(this.context, "detail_ad", null, this.relatedAd.mId, this.relatedAd.mLogExtra);
        AdAction.openUrl(this.context, this.relatedAd.mOpenUrl, this.relatedAd.mWebUrl, this.article.mTitle, 0, param);
    }

    public final void bindAd(NewVideoRef newVideoRef) {
        // A null ref, a ref without an ad, or an ad id that is not positive leaves the card's
        // previous content unchanged.
        if (newVideoRef == null || newVideoRef.mRelatedAd == null || newVideoRef.mRelatedAd.mId <= 0) {
            return;
        }
        this.relatedAd = newVideoRef.mRelatedAd;
        this.article = newVideoRef.article;
        // A group flags value that is not positive is replaced by a fixed default before binding.
        if (this.article.mGroupFlags <= 0) {
            this.article.mGroupFlags = 0x8061;
        }
        bindTitle();
        bindImages();
        bindTextSize();
        bindTitlePadding();
        refreshTheme();
        this.container.setPadding(0, this.container.getPaddingTop(), 0, this.container.getPaddingBottom());
        this.middleVideoButton.setDrawableLeft(null, false);
        // After the shared binding, ad rows hide the count and both video buttons, which that
        // binding may have shown.
        ViewUtils.setViewVisibility(this.countView, View.GONE);
        ViewUtils.setViewVisibility(this.middleVideoButton, View.GONE);
        ViewUtils.setViewVisibility(this.largeVideoButton, View.GONE);
    }

    /**
     * Left empty so that only bindAd fills the card.
     */
    @Override
    public final void bind(Article article, long fromGroupId, int viewMode) {
    }
}

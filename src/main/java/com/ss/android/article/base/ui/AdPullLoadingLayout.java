/*
 * Pull-to-refresh header that can show an ad image above the loading indicator and reports how far
 * the ad was pulled into view. bindAd loads the creative's image from the disk cache and keeps the
 * creative in currentAd, and resetAd clears both. The onAdShow methods hit tracking URLs and send
 * ad events only while currentAd is set, and each event carries the category saved by the latest
 * bindAd. Once bit 1 of the inherited flags is set through addFlags, the ad image is hidden and
 * bindAd, resetAd, getContentSize and hideAllViews stop treating it as part of the header.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.feed.presenter.FeedAdManager;
import com.ss.android.autoprice.R;
import com.ss.android.image.BaseImageManager;

import java.io.File;

import org.json.JSONObject;

public final class AdPullLoadingLayout extends DongKaKaPullToRefreshLayout {

    private FeedAdManager.AdCreative currentAd;
    private Context context;
    /** The view the ad is shown in (the ad image). */
    public View adContainer;
    private String category;

    public AdPullLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        this.context = context;
        // The ad image starts invisible rather than gone, so it keeps its place in the layout
        // before any ad is bound.
        this.headerAdImage = (ImageView) this.findViewById(R.id.b15);
        ViewUtils.setViewVisibility(this.headerAdImage, View.INVISIBLE);
        // adContainer and headerAdImage refer to the same view.
        this.adContainer = this.headerAdImage;
    }

    /**
     * Shows the ad's image from the image cache FeedAdManager filled; an ad whose image is not
     * cached yet shows nothing.
     */
    public final void bindAd(FeedAdManager.AdCreative ad, String category) {
        this.category = category;
        // The category is stored before this check, so later events still carry it. A missing ad,
        // image info or image view clears the header instead.
        if (ad == null || ad.imageInfo == null || this.headerAdImage == null) {
            resetAd();
            return;
        }
        Bitmap bitmap = null;
        try {
            // Any failure while finding or decoding the cached file leaves bitmap null, and that
            // falls through to resetAd below. No download is started here.
            String path = new BaseImageManager(this.context).getCacheFilePath(ad.imageInfo.mKey);
            if (path != null && new File(path).exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Throwable throwable) {
            // ignored
        }
        if (bitmap == null) {
            resetAd();
            return;
        }
        // currentAd is set only after a bitmap exists, so hasAd and the show callbacks never refer
        // to an ad that has no image.
        this.currentAd = ad;
        this.headerAdImage.setImageBitmap(bitmap);
        // Visibility is changed only while flag bit 1 is clear. Once that bit is set, addFlags has
        // made the image GONE and it stays that way.
        if ((this.flags & 1) != 1) {
            ViewUtils.setViewVisibility(this.headerAdImage, View.VISIBLE);
        }
    }

    /** Drops the ad: the header shows nothing in its place. */
    public final void resetAd() {
        this.currentAd = null;
        if (this.headerAdImage != null) {
            this.headerAdImage.setImageDrawable(null);
            if ((this.flags & 1) != 1) {
                ViewUtils.setViewVisibility(this.headerAdImage, View.INVISIBLE);
            }
        }
    }

    public final boolean hasAd() {
        return this.currentAd != null;
    }

    /** The pull has passed the loading views: part of the ad is in view. */
    public final void onAdShowPart(Context context) {
        if (this.currentAd == null) {
            return;
        }
        // Partial and full views each hit their own tracking URL list and then send an event
        // labelled show or show_full with value 0.
        AdStats.trackUrls(this.currentAd.shownTrackUrls, context);
        sendAdEvent(context, "show", 0L);
    }

    /** The pull has reached past the whole ad. */
    public final void onAdShowFull(Context context) {
        if (this.currentAd == null) {
            return;
        }
        AdStats.trackUrls(this.currentAd.fullyShownTrackUrls, context);
        sendAdEvent(context, "show_full", 0L);
    }

    /** The share of the ad (0 to 100) that was in view at the farthest point of the pull. */
    public final void onAdShowPercent(Context context, int percent) {
        if (this.currentAd == null) {
            return;
        }
        // The percent is sent as the event's value, e.g. 40 when 40 percent was seen. No tracking
        // URLs are hit for this event.
        sendAdEvent(context, "show_percent", percent);
    }

    private void sendAdEvent(Context context, String label, long extValue) {
        JSONObject extJson = new JSONObject();
        try {
            // log_extra is added only when it is non-empty. category_name is always put, and
            // org.json's put removes the key when the value is null.
            if (!TextUtils.isEmpty(this.currentAd.logExtra)) {
                extJson.put("log_extra", this.currentAd.logExtra);
            }
            extJson.put("category_name", this.category);
        } catch (Exception e) {
            // ignored
        }
        // tag and labels not named in the tree; source 1 is the feed
        AdEventReporter.sendAdEvent(context, "refresh_ad", label, this.currentAd.creativeId, extValue, extJson, 1);
    }

    public final int getAdHeight() {
        // -1 means the layout has no ad image view. The height is 0 until the view has been laid
        // out.
        return this.headerAdImage != null ? this.headerAdImage.getHeight() : -1;
    }

    public final FeedAdManager.AdCreative getCurrentAd() {
        return this.currentAd;
    }

    @Override
    public final int getContentSize() {
        // While the ad is in use, the ad's height is left out of the content size, e.g. a 300 px
        // header with a 180 px ad reports 120.
        return (this.flags & 1) != 1 && this.headerAdImage != null ? super.getContentSize() - this.headerAdImage.getHeight() : super.getContentSize();
    }

    @Override
    public final void hideAllViews() {
        super.hideAllViews();
        // Only when the ad image is in use are the header image, texts, progress and inner layout
        // made GONE, after the base class has done its own hiding.
        if ((this.flags & 1) != 1 && this.headerAdImage != null) {
            ViewUtils.setViewVisibility(this.headerImage, View.GONE);
            ViewUtils.setViewVisibility(this.headerText, View.GONE);
            ViewUtils.setViewVisibility(this.subHeaderText, View.GONE);
            ViewUtils.setViewVisibility(this.headerProgress, View.GONE);
            ViewUtils.setViewVisibility(this.innerLayout, View.GONE);
        }
    }

    @Override
    public final void addFlags(int state) {
        super.addFlags(state);
        // Checked after super.addFlags so it sees the updated flags.
        if ((this.flags & 1) == 1) {
            ViewUtils.setViewVisibility(this.headerAdImage, View.GONE);
        }
    }
}

package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.feature.feed.presenter.FeedAdManager;
import com.ss.android.autoprice.R;

/**
 * Pull header with an ad image c_3 that starts invisible and is shown only in some states.
 */
public final class AdPullLoadingLayout extends DongKaKaPullToRefreshLayout {

    private FeedAdManager.AdCreative currentAd;
    private Context context;

    public AdPullLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        this.context = context;
        this.headerAdImage = (ImageView) this.findViewById(R.id.b15);
        ViewUtils.setViewVisibility(this.headerAdImage, 4);
    }

    public final int getAdHeight() {
        // -1 means no ad view in the layout.
        return this.headerAdImage != null ? this.headerAdImage.getHeight() : -1;
    }

    public final FeedAdManager.AdCreative getCurrentAd() {
        return this.currentAd;
    }

    /**
     * Unless bit 1 of l is set, the ad image height is excluded from the pull distance.
     */
    @Override
    public final int getContentSize() {
        return (this.flags & 1) != 1 && this.headerAdImage != null ? super.getContentSize() - this.headerAdImage.getHeight() : super.getContentSize();
    }

    @Override
    public final void hideAllViews() {
        super.hideAllViews();
        // Same condition as getContentSize: the standard header views are hidden to leave room for
        // the ad.
        if ((this.flags & 1) != 1 && this.headerAdImage != null) {
            ViewUtils.setViewVisibility(this.headerImage, 8);
            ViewUtils.setViewVisibility(this.headerText, 8);
            ViewUtils.setViewVisibility(this.subHeaderText, 8);
            ViewUtils.setViewVisibility(this.headerProgress, 8);
            ViewUtils.setViewVisibility(this.innerLayout, 8);
        }
    }

    @Override
    public final void addFlags(int state) {
        super.addFlags(state);
        // With bit 1 of l set, the ad image is removed from layout.
        if ((this.flags & 1) == 1) {
            ViewUtils.setViewVisibility(this.headerAdImage, 8);
        }
    }
}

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
        this.c_3 = (ImageView) this.findViewById(R.id.b15);
        ViewUtils.setViewVisibility(this.c_3, 4);
    }

    public final int getAdHeight() {
        // -1 means no ad view in the layout.
        return this.c_3 != null ? this.c_3.getHeight() : -1;
    }

    public final FeedAdManager.AdCreative getCurrentAd() {
        return this.currentAd;
    }

    /**
     * Unless bit 1 of l is set, the ad image height is excluded from the pull distance.
     */
    @Override
    public final int getContentSize() {
        return (this.l & 1) != 1 && this.c_3 != null ? super.getContentSize() - this.c_3.getHeight() : super.getContentSize();
    }

    @Override
    public final void c() {
        super.c();
        // Same condition as getContentSize: the standard header views are hidden to leave room for
        // the ad.
        if ((this.l & 1) != 1 && this.c_3 != null) {
            ViewUtils.setViewVisibility(this.d, 8);
            ViewUtils.setViewVisibility(this.f, 8);
            ViewUtils.setViewVisibility(this.g, 8);
            ViewUtils.setViewVisibility(this.h, 8);
            ViewUtils.setViewVisibility(this.i, 8);
        }
    }

    @Override
    public final void a(int state) {
        super.a(state);
        // With bit 1 of l set, the ad image is removed from layout.
        if ((this.l & 1) == 1) {
            ViewUtils.setViewVisibility(this.c_3, 8);
        }
    }
}

/*
 * Loading layout for the pull-to-refresh library that inflates header layout vm and drives a
 * DongKaKaPullLoadingView. The base class calls onPullImpl while the user pulls, refreshingImpl
 * when refresh starts, and resetImpl or reset when it ends. Each of these forwards to the loading
 * view when the header image is one. The library's drawable hooks are left empty, so a drawable
 * set from outside has no effect.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.view.DongKaKaPullLoadingView;

public class DongKaKaPullToRefreshLayout extends com.handmark.pulltorefresh.library.internal.LoadingLayout {
    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.z3;
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        //no need
    }

    @Override
    protected final int getHeaderLayoutId(PullToRefreshBase.Orientation orientation) {
        return R.layout.vm;
    }

    @Override
    protected final void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    private DongKaKaPullLoadingView loadingView;

    public DongKaKaPullToRefreshLayout(
            Context context,
            final PullToRefreshBase.Mode mode,
            final PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // If the inflated header image is not a DongKaKaPullLoadingView, loadingView stays null
        // and every pull, refresh and reset hook below does nothing.
        if (this.headerImage instanceof DongKaKaPullLoadingView) {
            this.loadingView = (DongKaKaPullLoadingView) this.headerImage;
        }
        ViewUtils.setViewBackgroundColorRes(this, this.getResources(), R.color.up);
    }

    /**
     * minimum pull distance, lazily read from resources.
     */
    private float minPullDistance = -1f;

    /**
     * set ratio for pull loading image show radius
     *
     * @param ratio  pull distance / pull total height ratio
     */
    @Override
    protected final void onPullImpl(float ratio) {
        if (loadingView == null) {
            return;
        }
        int contentSize = getContentSize();
        float totalHeight = contentSize;
        float pullDy = totalHeight * ratio;

        // -1 means the value has not been read yet. The dimension is read once and scaled by 1.2,
        // and a non-positive result is replaced by 1 so the value never looks unread again.
        if (minPullDistance == -1f) {
            minPullDistance = 1.2f * getResources().getDimensionPixelOffset(R.dimen.i_);
            if (minPullDistance <= 0) {
                minPullDistance = 1f;
            }
        }
        pullDy = Math.max(pullDy - (totalHeight - minPullDistance), 0f);

        // The loading view receives the raw ratio together with getContentSize(), which
        // AdPullLoadingLayout reduces by the ad's height while the ad is in use.
        loadingView.setPullProgressRatio(ratio, contentSize);
    }

    /**
     * start loading view animation
     */
    @Override
    protected final void refreshingImpl() {
        if (loadingView != null) {
            loadingView.startAnimation(null);
        }
    }

    /**
     * clear loading view animation
     */
    @Override
    protected final void resetImpl() {
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
    }

    /**
     * set theme for indicator view
     *
     * @param isNight
     */
    @Override
    public void setTheme(boolean isNight) {
        super.setTheme(isNight);
        if (loadingView != null) {
            loadingView.setTheme(isNight);
        }
        // After a theme change the background uses color o1, while the constructor used color up.
        ViewUtils.setViewBackgroundColorRes(this, getResources(), R.color.o1);
    }

    /**
     * clear loading view animation after the base reset
     */
    @Override
    public final void reset() {
        // The animation is cleared again after the base reset, as resetImpl also does.
        super.reset();
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
    }
}

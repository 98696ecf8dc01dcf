/*
 * One-shot global layout listener that passes the header view pager's on-screen bounds to the
 * series spread container. The rect runs across from 0 to the screen's short side, and down from
 * the pager's top for its measured height; for example, top 300 and height 600 give bottom 900.
 * After that it unregisters itself with the method that matches the API level.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewVideoDetailFragment fragment;

    HeaderLayoutListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        if (fragment.mHeaderViewPager.getHeight() <= 0
                || fragment.mHeaderViewPager.getWidth() <= 0) {
            // Returning before removal keeps the listener registered, so the next layout pass
            // tries again once the pager has a size.
            return;
        }

        int[] location = new int[2];
        fragment.mHeaderViewPager.getLocationOnScreen(location);
        Rect rect = new Rect(0, location[1], LayoutUtils.getShortSide(), location[1] + fragment.mHeaderViewPager.getMeasuredHeight());
        fragment.mSeriesSpreadContainerView.setContainerRect(rect);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.mHeaderViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.mHeaderViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}

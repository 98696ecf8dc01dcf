/*
 * Measures a view once after layout and gives the pull-loading view a rectangle. The rectangle
 * spans the screen's short side in width and the view's on-screen vertical extent in height.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class PullContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedHeaderImplFragment fragment;
    final View view;

    PullContainerLayoutListener(FeedHeaderImplFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so the rect is set only once. API 16 renamed the
        // removal method, so older versions use the old name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        int[] location = new int[2];
        this.view.getLocationOnScreen(location);
        // For example, a view at screen y 200 with measured height 300 gives left 0, top 200,
        // right the short side and bottom 500.
        Rect rect = new Rect(0, location[1], LayoutUtils.getShortSide(), location[1] + this.view.getMeasuredHeight());
        this.fragment.pullLoadingView.setContainerViewRect(rect);
    }
}

/*
 * Forwards every global layout pass of the window to the fragment's pager-height update, passing
 * the decor view and three heights captured at construction.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * On every layout of the window's content, fits the profile pager to the real screen height.
 */
final class ImmersionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserProfileFragment fragment;
    final View decorView;
    final int tabHeaderHeight;
    final int titleBarHeight;
    final int statusBarHeight;

    ImmersionLayoutListener(UserProfileFragment fragment, View decorView, int tabHeaderHeight,
                            int titleBarHeight, int statusBarHeight) {
        this.fragment = fragment;
        this.decorView = decorView;
        this.tabHeaderHeight = tabHeaderHeight;
        this.titleBarHeight = titleBarHeight;
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs on each layout until removed from the ViewTreeObserver. The heights never change;
        // only the decor view's current state does.
        fragment.updateViewPagerHeight(decorView, tabHeaderHeight, titleBarHeight, statusBarHeight);
    }
}

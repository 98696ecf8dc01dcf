/*
 * A one-shot layout listener that makes the strip's selected tab match its pager's current page
 * after layout.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.ViewTreeObserver;

/**
 * After the rebuilt tabs are laid out, takes the pager's current page as the selected tab and
 * redraws the indicator there; runs once.
 */
final class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CategoryTabStrip strip;

    TabStripLayoutListener(CategoryTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed on the first call, so later layout passes leave currentPosition alone.
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Without a pager the old position stays, but the strip is still redrawn.
        if (strip.viewPager != null) {
            strip.currentPosition = strip.viewPager.getCurrentItem();
        }
        strip.invalidate();
    }
}

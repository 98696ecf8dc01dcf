/*
 * Chains two page change listeners behind one. For each event, the pager's defaultChangeListener,
 * read at the time of that event, is called before the caller's listener, and either of them may
 * be null.
 */
package com.ss.android.article.base.ui;

import android.support.v4.view.ViewPager;

/**
 * Set on an InListViewPager that has a default listener: every page event goes to the default
 * listener first and then to the one the caller set.
 */
final class PageChangeListenerWrapper implements ViewPager.OnPageChangeListener {
    final InListViewPager pager;
    final ViewPager.OnPageChangeListener listener;

    PageChangeListenerWrapper(InListViewPager pager, ViewPager.OnPageChangeListener listener) {
        this.pager = pager;
        this.listener = listener;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The caller's listener always runs after the default for the same event, so it sees
        // whatever the default has already done.
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // A wrapper built with a null listener forwards only to the default.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageSelected(position);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageScrollStateChanged(state);
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}

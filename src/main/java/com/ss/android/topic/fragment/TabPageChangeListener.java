/*
 * Bridges a ViewPager to a TabHostFragment by writing the selected page into the fragment's
 * mCurrentFragmentIndex and passing each scroll callback on to the fragment's optional delegate
 * listener.
 */
package com.ss.android.topic.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the fragment's current index in sync and forwards page events to its delegate listener.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Read on every callback, so a delegate set or cleared on the fragment later takes effect at
     * once.
     */
    final TabHostFragment fragment;

    TabPageChangeListener(TabHostFragment tabhostfragment) {
        fragment = tabhostfragment;
    }

    @Override
    public final void onPageScrolled(
            int position,
            float positionOffset,
            int positionOffsetPixels) {
        if (fragment.mDelegateOnPageChangeListener != null) {
            fragment.mDelegateOnPageChangeListener.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // The index is stored before the delegate runs, so the delegate already sees the new page
        // as current.
        if (fragment.mCurrentFragmentIndex != position) {
            fragment.mCurrentFragmentIndex = position;
        }
        // The delegate is optional; a null value just skips forwarding.
        if (fragment.mDelegateOnPageChangeListener != null) {
            fragment.mDelegateOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (fragment.mDelegateOnPageChangeListener != null) {
            fragment.mDelegateOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}

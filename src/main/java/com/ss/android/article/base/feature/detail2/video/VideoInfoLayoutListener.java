/*
 * On each layout pass, writes the window y-span of the fragment's list view into the fragment's
 * shared mListViewVisibleRange array, creating the array on first use. It does nothing while the
 * holder or list view is absent.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.ViewTreeObserver;

final class VideoInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoDetailInfoFragment fragment;

    VideoInfoLayoutListener(VideoDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (fragment.mHolder == null || fragment.mHolder.listView == null) {
            return;
        }
        if (this.fragment.mListViewVisibleRange == null) {
            this.fragment.mListViewVisibleRange = new int[2];
        }
        int[] loc = new int[2];
        this.fragment.mHolder.listView.getLocationInWindow(loc);
        // Index 0 holds the list's top y and index 1 its top plus height; a top of 300 and a
        // height of 900 store 300 and 1200, which is a non-empty range.
        this.fragment.mListViewVisibleRange[0] = loc[1];
        this.fragment.mListViewVisibleRange[1] = loc[1] + this.fragment.mHolder.listView.getHeight();
        // Stop listening once the list has a non-empty visible range
        if (this.fragment.mListViewVisibleRange[0] < this.fragment.mListViewVisibleRange[1]) {
            this.fragment.mHolder.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}

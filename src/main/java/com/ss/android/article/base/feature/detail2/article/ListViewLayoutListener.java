/*
 * On each global layout, records the window-relative top and bottom of the fragment's scroll view,
 * in pixels, into mListViewVisibleRange. It stops listening once that range is non-empty.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.ViewTreeObserver;

final class ListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewArticleDetailFragment fragment;

    ListViewLayoutListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Does nothing until the holder and list view exist. The range array is created once and
        // then reused.
        if (this.fragment.mHolder != null && this.fragment.mHolder.listView != null) {
            if (this.fragment.mListViewVisibleRange == null) {
                this.fragment.mListViewVisibleRange = new int[2];
            }
            int[] iArr = new int[2];
            // Only the y coordinate at index 1 is used. For example, a top of 200 and a height of
            // 1000 give the range [200, 1200].
            this.fragment.mHolder.scrollView.getLocationInWindow(iArr);
            this.fragment.mListViewVisibleRange[0] = iArr[1];
            this.fragment.mListViewVisibleRange[1] = iArr[1] + this.fragment.mHolder.scrollView.getHeight();
            // A zero height before layout keeps the listener for the next pass. Removal goes
            // through listView's observer, so the listener must have been added there.
            if (this.fragment.mListViewVisibleRange[0] < this.fragment.mListViewVisibleRange[1]) {
                this.fragment.mHolder.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}

/*
 * Keeps GreenCarFragment's letter bar in step with the list as the list scrolls. This only happens
 * once the header is at its maximum scroll and the bar is not being touched. The first visible
 * list position is mapped to a section index through mIndexReflect.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Map;

final class LetterBarScrollListener extends RecyclerView.OnScrollListener {
    final GreenCarFragment fragment;

    LetterBarScrollListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.mRecyclerView == null
                || fragment.mLetterBarView == null
                || fragment.mLetterBarView.isTouching()) {
            return;
        }
        if (fragment.mHeaderViewPager == null || !fragment.mHeaderViewPager.isAtMaxScroll()) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) fragment.mRecyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        // Keeps the value of the last mIndexReflect key that is not greater than the top item. The
        // break assumes keys arrive in ascending order. Example: with entries 0→0, 5→1 and 12→2
        // and top item 7, currentIndex ends at 1 and the bar index becomes 3.
        int topItem = manager.findFirstVisibleItemPosition();
        int currentIndex = 0;
        for (Map.Entry<Integer, Integer> entry : fragment.mIndexReflect.entrySet()) {
            if (entry.getKey() > topItem) {
                break;
            }
            currentIndex = entry.getValue();
        }

        // indices 0 and 1 are used while the header is visible
        fragment.mLetterBarView.setCurrentIndex(currentIndex + 2);
    }
}

/*
 * Keeps the alphabet bar's highlighted letter in step with list scrolling. It maps the first
 * visible list position to a letter index through the fragment's mIndexReflect map.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Iterator;
import java.util.Map;

final class GarageLetterBarScrollListener extends RecyclerView.OnScrollListener {
    final GarageFragment fragment;

    GarageLetterBarScrollListener(GarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.fragment.mRecyclerView == null) return;
        if (this.fragment.mLetterBar == null) return;
        // Nothing is updated while the user is touching the bar, so the highlight does not fight
        // the letter being picked.
        if (this.fragment.mLetterBar.isTouching()) return;
        LinearLayoutManager manager = (LinearLayoutManager) this.fragment.mRecyclerView.getLayoutManager();
        if (manager == null) return;
        int firstPosition = manager.findFirstVisibleItemPosition();
        // Highlight the last letter whose group starts at or before the first visible item
        int currentIndex = 0;
        Iterator iterator = this.fragment.mIndexReflect.entrySet().iterator();
        // The loop stops at the first key past firstPosition, so it relies on keys being iterated
        // in ascending order; with entries 0→0, 5→1, 12→2 and firstPosition 7 the index becomes 1.
        while (true) {
            if (!iterator.hasNext()) break;
            Map.Entry<Integer, Integer> e = (Map.Entry<Integer, Integer>) iterator.next();
            if (e.getKey() <= firstPosition) {
                currentIndex = e.getValue();
            } else {
                break;
            }
        }
        this.fragment.mLetterBar.setCurrentIndex(currentIndex);
    }
}

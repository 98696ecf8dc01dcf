/*
 * Keeps the letter bar's highlight in step with the list while it scrolls, skipping updates while
 * the letter bar itself is being touched.
 */
package com.ss.android.garage.widget.filter.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Map;

final class GarageScrollListener extends RecyclerView.OnScrollListener {

    final GarageFilterView owner;

    GarageScrollListener(GarageFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (owner.recyclerView != null && owner.letterBar != null) {
            if (!owner.letterBar.isTouching()) {
                LinearLayoutManager llm = (LinearLayoutManager) owner.recyclerView.getLayoutManager();
                if (llm == null) return;
                int currentIndex = 0;
                int level = llm.findFirstVisibleItemPosition();
                // Takes the last entry whose position is at or before the first visible row,
                // relying on positions rising in map order. For example, entries {0=0, 5=1, 12=2}
                // with first visible row 7 give index 1.
                for (Map.Entry<Integer, Integer> entry : owner.positionByIndex.entrySet()) {
                    if (entry.getKey() > level) {
                        break;
                    }
                    currentIndex = entry.getValue();
                }
                owner.letterBar.setCurrentIndex(currentIndex);
            }
        }
    }
}

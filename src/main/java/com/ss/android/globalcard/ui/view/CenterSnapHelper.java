/*
 * Snap helper for TimeAxisContentRecyclerView that keeps PagerSnapHelper's paging but adjusts only
 * the horizontal snap distance. The vertical component and a null result pass through unchanged.
 */
package com.ss.android.globalcard.ui.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

final class CenterSnapHelper extends PagerSnapHelper {
    final TimeAxisContentRecyclerView recyclerView;

    CenterSnapHelper(TimeAxisContentRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Shifts the snap distance so the target item ends up centred in the recycler view
    @Override
    @Nullable
    public final int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View view) {
        int[] calculateDistanceToFinalSnap = super.calculateDistanceToFinalSnap(layoutManager, view);
        if (calculateDistanceToFinalSnap != null) {
            // Adds half the spare width, rounded up. A 1080 px recycler with a 300 px item adds
            // ceil(390.0) = 390 to the x distance, while a spare width of 781 adds ceil(390.5) =
            // 391.
            calculateDistanceToFinalSnap[0] = (int) (calculateDistanceToFinalSnap[0] + Math.ceil((this.recyclerView.getWidth() - view.getWidth()) / 2.0f));
        }
        return calculateDistanceToFinalSnap;
    }
}

/*
 * Sizing helpers for a two-column grid. One derives a column width from the screen's short side.
 * The other makes an item span every column of a StaggeredGridLayoutManager with negative
 * horizontal margins, or resets its margins under any other layout manager.
 */
package com.ss.android.globalcard.grid;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public final class GridSpanHelper {
    private static int cachedWidth = -1;
    private static int cachedHeight = -1;
    private static int cachedMargin = -1;
    private static int cachedSpacing = -1;

    public static int getColumnWidth() {
        // Integer division rounds down. For example, a short side of 1080 px with dpToPx(25f)
        // returning 75 gives (1080 - 75) / 2 = 502 px.
        return (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(25f)) / 2;
    }

    public static void applyFullSpan(RecyclerView.LayoutManager layoutManager, View view) {
        // If either argument is null, the method does nothing.
        if (layoutManager == null || view == null) {
            return;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams staggeredGridLParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // Only a view whose params are not yet full span gets new params. A view that is
            // already full span keeps its params but still has its margins reset below.
            if (staggeredGridLParams != null && !staggeredGridLParams.isFullSpan()) {
                // Only width and height are copied, so earlier margins are dropped before
                // setMargins applies the new ones.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(staggeredGridLParams.width, staggeredGridLParams.height);
                params.setFullSpan(true);
                view.setLayoutParams(params);
            }
            // Left and right both become minus 7.5 dp. For example, if dpToPx(7.5f) returns 22,
            // both margins are -22 px, and top and bottom are 0.
            int hMargin = LayoutUtils.dpToPx(7.5f) * -1;
            LayoutUtils.setMargins(view, hMargin, 0, hMargin, 0);
        } else {
            LayoutUtils.setMargins(view, 0, 0, 0, 0);
        }
    }
}

/*
 * Computes gap offsets for items in RecyclerView grids run by GridLayoutManager or
 * StaggeredGridLayoutManager. On every call, getItemOffsets reads the span count and orientation
 * from the current layout manager and derives the item's column from its adapter position. It then
 * splits the gap across the columns so that neighbouring items share it. The edge flags decide
 * whether the outer sides also get gaps, and isLastRow decides whether the trailing end gap
 * applies.
 */
package com.ss.android.basicapi.ui.decortation;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    /**
     * Gap size in pixels, used for the outRect offsets.
     */
    private int spacing;
    /**
     * When true, the outer sides of the grid get gaps as well as the spaces between items.
     */
    private boolean includeEdge;
    private boolean includeStartEdge = false;
    private boolean includeEndEdge = false;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column;
        // Stays -1 if the layout manager is neither grid type; in that case position % -1 gives
        // column 0.
        int spanCount = -1;

        RecyclerView.LayoutManager layoutManger = parent.getLayoutManager();
        if (layoutManger instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManger).getSpanCount();
        } else if (layoutManger instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManger).getSpanCount();
        }

        // Example: a span count of 3 and position 7 give column 1. This local spanCount comes from
        // the layout manager and shadows the field. If the view has no adapter position (-1), the
        // column is -1.
        column = position % spanCount; // item column
        // Defaults to 1, which is OrientationHelper.VERTICAL, when the layout manager is neither
        // grid type.
        int orientation = 1;
        layoutManger = parent.getLayoutManager();
        if (layoutManger instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) layoutManger).getOrientation();
        } else if (layoutManger instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) layoutManger).getOrientation();
        }

        if (orientation == OrientationHelper.VERTICAL) {
            if (includeEdge) {
                outRect.left = this.spanCount - this.spanCount * column / spanCount;
                outRect.right = (column + 1) * this.spanCount / spanCount;

                // Positions below the span count form the first row, which gets the top gap only
                // here.
                if (position < spanCount) { // top edge
                    outRect.top = this.spacing;
                }
                outRect.bottom = this.spacing; // item bottom
            } else {
                outRect.left = this.spanCount * column / spanCount;
                outRect.right = this.spanCount - (column + 1) * this.spanCount / spanCount;
                // The leading gap above the first row is added only when includeStartEdge is set.
                if (includeStartEdge && position < spanCount) { // top edge
                    outRect.top = this.spacing;
                }
                // Requires a non-null adapter, because its item count is used to find the last
                // row.
                if (includeEndEdge && isLastRow(parent, position, spanCount, parent.getAdapter().getItemCount())) {
                    outRect.bottom = this.spacing;
                }
                // Every row after the first gets the gap above it, so adjacent rows are separated
                // by exactly one spacing.
                if (position >= spanCount) {
                    outRect.top = this.spacing; // item top
                }
            }
        } else {
            if (includeEdge) {
                // Example with spacing 12 and 3 spans: columns 0, 1 and 2 get top/bottom values of
                // 12/4, 8/8 and 4/12, so the outer edges and each inner gap (4+8) all come to 12.
                outRect.top = this.spacing - this.spacing * column / spanCount;
                outRect.bottom = (column + 1) * this.spacing / spanCount;

                if (position < spanCount) { // left edge
                    outRect.left = this.spanCount;
                }
                outRect.right = this.spanCount; // item right
            } else {
                // Example with spacing 12 and 3 spans: columns 0, 1 and 2 get top/bottom values of
                // 0/8, 4/4 and 8/0, leaving the outer edges bare and each inner gap at 12.
                outRect.top = this.spacing * column / spanCount;
                outRect.bottom = this.spacing - (column + 1) * this.spacing / spanCount;
                // Horizontal counterpart of the start-edge rule: the first column of items gets a
                // left gap only when includeStartEdge is set.
                if (includeStartEdge && position < spanCount) { // left edge
                    outRect.left = this.spacing;
                }
                if (includeEndEdge && isLastRow(parent, position, spanCount, parent.getAdapter().getItemCount())) {
                    outRect.right = this.spacing;
                }
                if (position >= spanCount) {
                    outRect.left = this.spanCount; // item left
                }
            }
        }
    }

    /**
     * Each item is counted as taking one span. For GridLayoutManager, the last row is the final
     * remainder of items, or the final full row when the count divides evenly: 10 items with 3
     * spans give remainder 1, so position 9 or later; 9 items give position 6 or later.
     */
    private static boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManger = parent.getLayoutManager();
        if (layoutManger instanceof GridLayoutManager) {
            int remainder = childCount % spanCount;
            if (pos >= childCount - (remainder == 0 ? spanCount : remainder))
                return true;
        } else if (layoutManger instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManger).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds the count down to whole rows. Example: 10 items with 3 spans give 9, so
                // only position 9 counts.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else {
                // In horizontal staggered grids, true for the last item of each group of spanCount
                // positions. With 3 spans these are positions 2, 5 and 8.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}

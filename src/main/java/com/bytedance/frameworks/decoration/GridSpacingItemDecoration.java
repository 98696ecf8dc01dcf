/*
 * Computes per-item offsets for GridLayoutManager and StaggeredGridLayoutManager lists so items
 * are spaced evenly. Column count and orientation are read from the layout manager, while the
 * stored spanCount and spacing fields supply the pixel gaps. With includeEdge the outer sides get
 * gaps too; without it only inner gaps are split, and the first and last rows get edge gaps
 * through drawTop, drawBottom and isLastRow.
 */
package com.bytedance.frameworks.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge;
    // horizontal spacing
    private int spanCount;
    // vertical spacing
    private int spacing;
    private boolean drawTop = false;
    private boolean drawBottom = false;

    /**
     * The first argument becomes spanCount, used as the left/right gap in vertical grids; the
     * number of columns is taken from the layout manager instead.
     */
    public GridSpacingItemDecoration( int spanCount, int spacing ) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
        int position = parent.getChildAdapterPosition(view);// item position
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int columnCount;
        if (layoutManager instanceof GridLayoutManager) {
            columnCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            columnCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            columnCount = -1;
        }
        // Assumes each item takes one span: position 7 in a 3-column grid is column 1.
        int column = position % columnCount;
        RecyclerView.LayoutManager orientationManager = parent.getLayoutManager();
        int orientation;
        if (orientationManager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) orientationManager).getOrientation();
        } else if (orientationManager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) orientationManager).getOrientation();
        } else {
            orientation = 1;
        }
        // 1 is the vertical orientation
        if (orientation == 1) {
            if (includeEdge) {
                // Each column gives up a share so every gap, outer ones included, equals
                // spanCount: with 12 and 3 columns, columns 0, 1, 2 get left 12, 8, 4 and right 4,
                // 8, 12.
                outRect.left = spanCount - spanCount * column / columnCount;
                outRect.right = (column + 1) * spanCount / columnCount;
                // Only the first row gets spacing above; every row gets spacing below, so each
                // pair of rows is separated once.
                if (position < columnCount) {// top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;// item bottom
            } else {
                // Outer sides get 0 and inner gaps still total spanCount: with 12 and 3 columns,
                // left is 0, 4, 8 and right 8, 4, 0.
                outRect.left = spanCount * column / columnCount;
                outRect.right = spanCount - (column + 1) * spanCount / columnCount;
                if (drawTop && position < columnCount) {// top is edge
                    outRect.top = spacing;
                }
                if (drawBottom && isLastRow(parent , position , columnCount , parent.getAdapter().getItemCount())) {// bottom is edge
                    outRect.bottom = spacing;
                }
                // Rows after the first carry the row gap above them.
                if (position >= columnCount) {
                    outRect.top = spacing;// item top
                }
            }
        } else {
            // Horizontal grids stack columns vertically, so spacing is split over top and bottom
            // by the same formulas; left and right come from spanCount except the drawTop and
            // drawBottom edges, which use spacing.
            if (includeEdge) {
                outRect.top = spacing - spacing * column / columnCount;
                outRect.bottom = (column + 1) * spacing / columnCount;
                if (position < columnCount) {
                    outRect.left = spanCount;
                }
                outRect.right = spanCount;// item right
            } else {
                outRect.top = spacing * column / columnCount;
                outRect.bottom = spacing - (column + 1) * spacing / columnCount;
                if (drawTop && position < columnCount) {
                    outRect.left = spacing;
                }
                if (drawBottom && isLastRow(parent , position , columnCount , parent.getAdapter().getItemCount())) {
                    outRect.right = spacing;
                }
                if (position >= columnCount) {
                    outRect.left = spanCount;
                }
            }
        }
    }

    /**
     * True when pos is in the final row. For GridLayoutManager the last row starts at totalCount
     * minus the remainder, or minus a full row when there is none: 10 items in 3 columns give
     * start 9, 9 items give start 6.
     */
    private static boolean isLastRow( RecyclerView parent, int pos, int column, int totalCount ) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int lastGroupColumnSize = totalCount % column;
            int lastRawStartPos = totalCount - (lastGroupColumnSize == 0 ? column : lastGroupColumnSize);
            if (pos >= lastRawStartPos) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Vertical staggered grid: the bound is totalCount minus the remainder, so 10
                // items in 3 spans give position 9.
                if (pos >= totalCount - totalCount % column) {
                    return true;
                }
            } else {
                // Horizontal staggered grid: a position counts when pos + 1 is a multiple of the
                // span count, e.g. positions 2, 5 and 8 with 3 spans.
                if ((pos + 1) % column == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}

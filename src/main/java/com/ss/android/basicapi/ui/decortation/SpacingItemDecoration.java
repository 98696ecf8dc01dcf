/*
 * Gives each RecyclerView item fixed offsets. For every side, it picks between a normal value and
 * an override for the first or last row or column, based on the item's adapter position in a
 * GridLayoutManager. Instances come from the nested Builder, whose build copies its values into
 * the decoration through the setters. With any other layout manager, all four position tests are
 * false and only the normal values apply.
 */
package com.ss.android.basicapi.ui.decortation;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Offsets in pixels. Each side has a normal value and an override for the outermost row or
     * column, and all default to 0.
     */
    private int top;
    private int firstRowTop;
    private int left;
    private int firstColumnLeft;
    private int bottom;
    private int lastRowBottom;
    private int right;
    private int lastColumnRight;

    /**
     * Private, so instances can only be created through Builder.
     */
    private SpacingItemDecoration() {
    }

    /**
     * Setters take effect the next time RecyclerView asks for item offsets.
     */
    public final void setFirstRowTop(int firstRowTop) {
        this.firstRowTop = firstRowTop;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final void setFirstColumnLeft(int firstColumnLeft) {
        this.firstColumnLeft = firstColumnLeft;
    }

    public final void setLeft(int left) {
        this.left = left;
    }

    public final void setLastRowBottom(int lastRowBottom) {
        this.lastRowBottom = lastRowBottom;
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public final void setLastColumnRight(int lastColumnRight) {
        this.lastColumnRight = lastColumnRight;
    }

    public final void setRight(int right) {
        this.right = right;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isFirstRow;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // Positions 0 to spanCount-1 form the first row; each item is counted as taking one
            // span.
            isFirstRow = position < grid.getSpanCount();
        } else {
            isFirstRow = false;
        }

        layoutManager = parent.getLayoutManager();
        boolean isLastRow;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int spanCount = grid.getSpanCount();
            // Rounds the item count up to full rows. Example: 10 items with 3 spans give
            // ceil(3.33) = 4 rows, which is 12 slots; 0 items give 0.
            int lastRowCount = (int) Math.ceil(parent.getAdapter().getItemCount() * 1.0f / spanCount) * spanCount;
            // An item is in the last row when fewer than spanCount slots follow it. Continuing the
            // example, position 9 gives 12-9-1 = 2 < 3, so true; position 8 gives 3, so false.
            isLastRow = lastRowCount - position - 1 < spanCount;
        } else {
            isLastRow = false;
        }

        layoutManager = parent.getLayoutManager();
        boolean isFirstColumn;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // With 3 spans, positions 0, 3 and 6 match. With 1 span, (p+1)%1 is always 0, so no
            // item counts as first column and every item counts as last column.
            isFirstColumn = (position + 1) % grid.getSpanCount() == 1;
        } else {
            isFirstColumn = false;
        }

        layoutManager = parent.getLayoutManager();
        boolean isLastColumn;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // With 3 spans, positions 2, 5 and 8 match.
            isLastColumn = (position + 1) % grid.getSpanCount() == 0;
        } else {
            isLastColumn = false;
        }
        // Each of the four sides of outRect is assigned on every call, so no value is left over
        // from the previous use of the Rect.
        if (isFirstRow) {
            outRect.top = this.firstRowTop;
        } else {
            outRect.top = this.top;
        }

        if (isFirstColumn) {
            outRect.left = this.firstColumnLeft;
        } else {
            outRect.left = this.left;
        }

        if (isLastColumn) {
            outRect.right = this.lastColumnRight;
        } else {
            outRect.right = this.right;
        }

        if (isLastRow) {
            outRect.bottom = this.lastRowBottom;
        } else {
            outRect.bottom = this.bottom;
        }
    }

    /**
     * Collects the eight offsets fluently; any value that is not set stays 0.
     */
    public static final class Builder {
        private int top;
        private int firstRowTop;
        private int left;
        private int firstColumnLeft;
        private int bottom;
        private int lastRowBottom;
        private int right;
        private int lastColumnRight;


        public final SpacingItemDecoration.Builder setFirstRowTop(int firstRowTop) {
            this.firstRowTop = firstRowTop;
            return this;
        }

        public final SpacingItemDecoration.Builder setTop(int top) {
            this.top = top;
            return this;
        }

        public final SpacingItemDecoration.Builder setFirstColumnLeft(int firstColumnLeft) {
            this.firstColumnLeft = firstColumnLeft;
            return this;
        }

        public final SpacingItemDecoration.Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public final SpacingItemDecoration.Builder setLastRowBottom(int lastRowBottom) {
            this.lastRowBottom = lastRowBottom;
            return this;
        }

        public final SpacingItemDecoration.Builder setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public final SpacingItemDecoration.Builder setLastColumnRight(int lastColumnRight) {
            this.lastColumnRight = lastColumnRight;
            return this;
        }

        public final SpacingItemDecoration.Builder setRight(int right) {
            this.right = right;
            return this;
        }

        public final SpacingItemDecoration build() {
            // Each call returns a new, independent decoration, so one builder can produce several.
            SpacingItemDecoration decoration = new SpacingItemDecoration();
            decoration.setFirstColumnLeft(this.firstRowTop);
            decoration.setLeft(this.top);
            decoration.setFirstRowTop(this.firstColumnLeft);
            decoration.setTop(this.left);
            decoration.setLastColumnRight(this.lastRowBottom);
            decoration.setRight(this.bottom);
            decoration.setLastRowBottom(this.lastColumnRight);
            decoration.setBottom(this.right);
            return decoration;
        }
    }
}

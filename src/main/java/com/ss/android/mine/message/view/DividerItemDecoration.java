/*
 * Spaces and paints dividers between RecyclerView children with one drawable, read at construction
 * from the theme's list divider attribute or replaced through setDivider. getItemOffsets reserves
 * a dividerSize strip below each item, or to its right in the other orientation, and onDraw paints
 * the drawable into that same strip, so both depend on dividerSize. In orientation 1 the last item
 * gets no space and no divider, and a strip above the first item is added only when
 * showFirstDivider is set.
 */
package com.ss.android.mine.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single-attribute array, so the divider is read back at index 0.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private boolean showFirstDivider = false;
    private boolean showLastDivider = true;
    private Drawable divider;
    private int firstDividerHeight;

    private int dividerSize;
    private int orientation;

    public DividerItemDecoration(Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = obtainStyledAttributes.getDrawable(0);
        if (this.divider != null) {
            // dividerSize stays 0 when the theme supplies no divider, so no space is reserved.
            this.dividerSize = this.divider.getIntrinsicHeight();
        }
        obtainStyledAttributes.recycle();
        // Orientation 1 is the default: horizontal strips under stacked items.
        this.orientation = 1;
    }

    public final void setDivider(Drawable drawable) {
        this.divider = drawable;
        // Only a positive intrinsic height replaces the size; a drawable reporting -1, such as a
        // plain color, keeps the previous dividerSize.
        if (this.divider.getIntrinsicHeight() > 0) {
            this.dividerSize = this.divider.getIntrinsicHeight();
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int start;
        int end;
        // start and end stretch the strip across the list inside its padding: a 1080-wide list
        // with 16 padding per side gives a strip from 16 to 1064.
        if (this.orientation == 1) {
            start = recyclerView.getPaddingLeft();
            end = recyclerView.getWidth() - recyclerView.getPaddingRight();
        } else {
            start = recyclerView.getPaddingTop();
            end = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (this.orientation == 1) {
                // The last attached child gets no divider below it, in line with the zero offset
                // getItemOffsets gives the final item.
                if (i != childCount - 1) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    if (i == 0 && this.showFirstDivider) {
                        int top = childAt.getTop() + layoutParams.topMargin;
                        // Fills the dividerSize strip directly above the first child, the top
                        // space getItemOffsets reserves when showFirstDivider is on.
                        this.divider.setBounds(start, top - this.dividerSize, end, top);
                        this.divider.draw(canvas);
                    }
                    int bottom = childAt.getBottom() + layoutParams.bottomMargin;
                    // The strip starts below the child's bottom margin: bottom 200, margin 8 and
                    // size 2 give bounds from 208 to 210.
                    this.divider.setBounds(start, bottom, end, this.dividerSize + bottom);
                    this.divider.draw(canvas);
                }
            } else {
                // In the other orientation every child, the last included, gets a vertical strip
                // to its right.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                int right = childAt.getRight() + layoutParams.rightMargin;
                this.divider.setBounds(right, start, this.dividerSize + right, end);
                this.divider.draw(canvas);
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (this.orientation == 1) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // Compares the adapter position with the state's item count, so the final item gets no
            // offset wherever it is on screen.
            if (childAdapterPosition == state.getItemCount() - 1) {
                rect.set(0, 0, 0, 0);
            } else if (childAdapterPosition == 0) {
                int i = 0;
                if (this.showFirstDivider) {
                    // A nonzero firstDividerHeight overrides the top space; at 0 it falls back to
                    // dividerSize.
                    i = this.firstDividerHeight == 0 ? this.dividerSize : this.firstDividerHeight;
                }
                rect.set(0, i, 0, this.dividerSize);
            } else {
                rect.set(0, 0, 0, this.dividerSize);
            }
        } else {
            rect.set(0, 0, this.dividerSize, 0);
        }
    }
}

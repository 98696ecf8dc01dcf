/*
 * Draws divider lines between RecyclerView children and reserves matching space for them. The
 * constructor takes the theme's listDivider drawable and its intrinsic height and sets vertical
 * orientation; setters can replace the drawable, the height and the last-item flag. getItemOffsets
 * reserves a gap per adapter position, and onDraw paints the drawable into those gaps, below each
 * child when vertical or to the right of each child otherwise.
 */
package com.bytedance.frameworks.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One-entry attribute array, so the drawable is read at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{
        android.R.attr.listDivider
    };

    private Drawable divider;
    private int dividerHeight;
    //分割线的方向
    private int orientation;
    //第一项是否显示分割线
    private boolean showFirstDivider = false;
    //第一项header高度
    private int firstHeight;
    //最后一项是否显示分割线
    private boolean showLastDivider = true;
    //最后一项footer高度
    private int lastHeight;

    public DividerItemDecoration( Context context ) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // With no listDivider in the theme the drawable is null and dividerHeight stays 0.
        divider = a.getDrawable(0);
        if (divider != null) {
            dividerHeight = divider.getIntrinsicHeight();
        }
        // A TypedArray must be recycled after reading so the framework can reuse it.
        a.recycle();
        orientation = LinearLayoutManager.VERTICAL;
    }

    /**
     * Keeps the previous height when the new drawable reports no positive intrinsic height (a
     * ColorDrawable reports -1), so a height from setDividerHeight survives.
     */
    public final void setDivider( Drawable badge ) {
        divider = badge;
        if (divider.getIntrinsicHeight() > 0) {
            dividerHeight = divider.getIntrinsicHeight();
        }
    }

    /**
     * Overrides the drawable's height for both drawing and offsets.
     */
    public final void setDividerHeight( int dividerHeight ) {
        this.dividerHeight = dividerHeight;
    }

    public final void hideFirstDivider() {
        showFirstDivider = false;
    }

    /**
     * Drops both the painted divider and the bottom offset of the last adapter item.
     */
    public final void hideLastDivider() {
        showLastDivider = false;
    }

    @Override
    public final void onDraw( Canvas c , RecyclerView parent , RecyclerView.State state ) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c , parent);
        } else {
            // Horizontal case: each divider is a strip over the parent's padded height, starting
            // at the child's right edge plus margin and dividerHeight wide.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right =
                    left + dividerHeight;
                divider.setBounds(left , top , right , bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Draws a divider below every visible child (except the last item when showLastDivider is
     * cleared), plus one above the first visible child when
     * showFirstDivider is set.
     */
    public void drawVertical( Canvas c , RecyclerView parent ) {
        // Dividers span the parent's width minus its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) child.getLayoutParams();
            int top;
            int bottom;
            if (i == 0 && showFirstDivider) {
                top = child.getTop() + params.topMargin;
                // The first divider sits just above the child's top margin: for top 100 and height
                // 2 the bounds run from 98 to 100.
                bottom = top - dividerHeight;
                divider.setBounds(left , bottom , right , top);
                divider.draw(c);
            }
            // The last item is found by adapter position against the adapter's item count, so it
            // is matched whatever child index it has on screen.
            if (!showLastDivider
                && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            // For a child bottom of 200, bottom margin 8 and height 2, the divider covers 208 to
            // 210.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + dividerHeight;
            divider.setBounds(left , top , right , bottom);
            divider.draw(c);
        }
    }

    /**
     * Vertical: dividerHeight below each item, a top gap for position 0 only when showFirstDivider
     * is set, and the last position's bottom gap only when showLastDivider is set; horizontal:
     * dividerHeight to the right of every item.
     */
    @Override
    public void getItemOffsets( Rect outRect , View view , RecyclerView parent , RecyclerView.State state ) {
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                // The top gap uses firstHeight unless it is 0, then dividerHeight; a single-item
                // list takes this branch, so its bottom gap is dividerHeight regardless of
                // showLastDivider.
                outRect.set(0 , showFirstDivider ? firstHeight == 0 ? dividerHeight : firstHeight : 0 , 0 ,
                    dividerHeight);
            } else if (position == state.getItemCount() - 1) {
                // The last position is compared with state.getItemCount(), the count for the
                // current layout pass; a lastHeight of 0 likewise falls back to dividerHeight.
                outRect.set(0 , 0 , 0 , showLastDivider ? lastHeight == 0 ? dividerHeight : lastHeight : 0);
            } else {
                outRect.set(0 , 0 , 0 , dividerHeight);
            }
        } else {
            outRect.set(0 , 0 , dividerHeight , 0);
        }
    }
}

package com.bytedance.frameworks.app.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider between the items of a list, below each item for a vertical list and right of
 * each item for a horizontal one. A divider above the first item and after the last item are
 * drawn only when asked for.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private final int orientation;
    private boolean drawTopDivider;
    private boolean drawBottomDivider = true;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.orientation = orientation;
        setDivider(divider);
    }

    /**
     * A drawable with no intrinsic size keeps the current height; set one with setDividerHeight.
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
        if (divider != null) {
            int size = orientation == LinearLayoutManager.VERTICAL
                    ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
            if (size > 0) {
                dividerHeight = size;
            }
        }
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDrawTopDivider(boolean drawTopDivider) {
        this.drawTopDivider = drawTopDivider;
    }

    public void setDrawBottomDivider(boolean drawBottomDivider) {
        this.drawBottomDivider = drawBottomDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean first = position == 0;
        boolean last = position == state.getItemCount() - 1;
        int before = first && drawTopDivider ? dividerHeight : 0;
        int after = !last || drawBottomDivider ? dividerHeight : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || dividerHeight <= 0) {
            return;
        }
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && drawTopDivider) {
                    int bottom = child.getTop() - params.topMargin;
                    divider.setBounds(left, bottom - dividerHeight, right, bottom);
                    divider.draw(c);
                }
                if (position != itemCount - 1 || drawBottomDivider) {
                    int top = child.getBottom() + params.bottomMargin;
                    divider.setBounds(left, top, right, top + dividerHeight);
                    divider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && drawTopDivider) {
                    int right = child.getLeft() - params.leftMargin;
                    divider.setBounds(right - dividerHeight, top, right, bottom);
                    divider.draw(c);
                }
                if (position != itemCount - 1 || drawBottomDivider) {
                    int left = child.getRight() + params.rightMargin;
                    divider.setBounds(left, top, left + dividerHeight, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}

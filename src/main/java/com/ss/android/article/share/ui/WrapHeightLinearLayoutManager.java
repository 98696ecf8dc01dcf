/*
 * Linear layout manager for the share panel that sizes a wrap-content RecyclerView from its first
 * item. onMeasure measures only position 0 through measureChild. measureChild takes a view from
 * the recycler and measures it with padding-adjusted specs. It writes the height plus vertical
 * margins into the reused one-slot array, then hands the view back. The width follows the incoming
 * spec unless that spec is unspecified, in which case the minimum width is used.
 */
package com.ss.android.article.share.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 * 用于分享面板，高度方向非EXACTLY时按第一个子项的高度wrap
 * 布局中，RecyclerView在高度方向的属性需要设置为{@link ViewGroup.LayoutParams#WRAP_CONTENT} 
 */
public class WrapHeightLinearLayoutManager extends LinearLayoutManager {

    // `measuredDimension` is an output parameter, we cache it in a field for reuse.
    private int[] measuredHeights = new int[1];

    public WrapHeightLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                                int widthSpec, int heightSpec) {
        // span is 0 for an empty adapter, which defers to the default measuring. Otherwise span is
        // 1, so at most one child is measured.
        final int pos = 0, span = Math.min(getItemCount(), 1);
        if (span <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final int mode = View.MeasureSpec.getMode(widthSpec);
        final int hMode = View.MeasureSpec.getMode(heightSpec);
        final int w = View.MeasureSpec.getSize(widthSpec);
        final int h = View.MeasureSpec.getSize(heightSpec);

        int measuredHeight = 0;

        for (int i = pos; i < (pos + span); i++) {
            if (i >= state.getItemCount()) {
                return;
            }

            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

            int[] size = measuredHeights;

            measureChild(recycler, i, childWidthSpec, childHeightSpec, size);
            measuredHeight = measuredHeights[0];
        }

        final int measuredWidth = (mode == View.MeasureSpec.EXACTLY || mode == View.MeasureSpec.AT_MOST) ? w : getMinimumWidth();
        // An EXACTLY height wins. Otherwise the first child's height is used; for example, a 120px
        // item with 8px top and bottom margins gives 136.
        setMeasuredDimension(measuredWidth, hMode == View.MeasureSpec.EXACTLY ? h : measuredHeight);
    }

    /**
     * 测量指定位置的子项，把含上下margin的高度写入measuredDimension[0]
     */
    private void measureChild(RecyclerView.Recycler recycler, int position,
                              int widthSpec, int heightSpec, int[] measuredDimension) {
        final View child = recycler.getViewForPosition(position);

        if (child == null)
            return;

        // The child's margins are read from its RecyclerView.LayoutParams, so the cast requires
        // that type.
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        child.measure(
                ViewGroup.getChildMeasureSpec(
                        widthSpec,
                        getPaddingLeft() + getPaddingRight(),
                        lp.width),
                ViewGroup.getChildMeasureSpec(
                        heightSpec,
                        getPaddingTop() + getPaddingBottom(),
                        lp.height));

        measuredDimension[0] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

        // The measured view goes back to the recycler so that layout can reuse it.
        recycler.recycleView(child);
    }
}

/*
 * Asks a linear RecyclerView for more data, but only when scrolling settles to idle, never in the
 * middle of a scroll. onScrolled only records the direction and calls the doOnScrolled hook. The
 * idle branch fires onLoadMore in two cases: a downward scroll has reached the last tenth of the
 * items, or the whole list fits on screen with its first child at the very top. The Throttle here
 * is built with 0.
 */
package com.ss.android.basicapi.ui.simpleadapter.senior;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.basicapi.ui.throttle.Throttle;

/**
 * 用于线性的RecyclerView
 */
public abstract class LinearOnScrollListener extends RecyclerView.OnScrollListener {
    private static final float PRELOAD_RATIO = 0.9F;//预加载的比例

    private LinearLayoutManager mLinearLayoutManager;

    private Throttle mScrollBottomTC;

    public LinearOnScrollListener(LinearLayoutManager mLayoutManager) {
        mLinearLayoutManager = mLayoutManager;

        mScrollBottomTC = new Throttle(0);
    }

    private int mDy;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A delta of 0 or ±1 neither updates mDy nor reaches doOnScrolled.
        if (Math.abs(dy) > 1) {
            mDy = dy;
            doOnScrolled();
        }
    }

    public void doOnScrolled(){

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            //已经停止在唯一位置，不在移动时 如果 mDy 因为过快在onScrolled来不及到达底部时会为0，所以这里重新判断没有加载事件还是会补上
            case RecyclerView.SCROLL_STATE_IDLE:
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                // This is the position just after the last attached child. For example, first
                // visible 40 with 8 children gives 48, and with 50 items 48 >= 45 passes the 0.9
                // test.
                int lastVisibleBottom = firstVisibleItem + visibleItemCount;
                int firstChildItemTop = 0;
                View firstView = mLinearLayoutManager.getChildAt(0);
                if (firstView != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) firstView.getLayoutParams();
                    // RecyclerView's LayoutParams extend MarginLayoutParams, so the cast holds for
                    // its children. Subtracting the top margin gives the child's outer top edge.
                    firstChildItemTop = firstView.getTop() - marginLayoutParams.topMargin;
                }
                // The second case does not look at mDy, so a list too short to scroll can still
                // load more once it is idle at the top. Unlike the feed variant, mDy is not reset
                // here.
                if ((mDy > 0 && lastVisibleBottom >= totalItemCount * PRELOAD_RATIO) || (firstVisibleItem == 0 && lastVisibleBottom == totalItemCount && firstChildItemTop == 0)) {
                    if (!mScrollBottomTC.allow()) {
                        break;
                    }
                    onLoadMore();
                }
                break;
        }
    }

    public abstract void onLoadMore();

}

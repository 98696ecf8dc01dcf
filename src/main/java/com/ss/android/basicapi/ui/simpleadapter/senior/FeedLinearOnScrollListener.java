/*
 * Asks a linear RecyclerView for more data when the user scrolls down near the end of the list.
 * onScrolled stores the latest vertical delta and runs isNeedPreloadMore, and onScrollStateChanged
 * runs the same check again when scrolling goes idle. Both paths set mDy back to 0 after
 * onLoadMore, so another trigger needs a new downward delta. Subclasses shape the check by
 * overriding getFooterCount, getPreloadRatioCount and isLoading, and isBottom is called just
 * before a positive result is returned.
 */
package com.ss.android.basicapi.ui.simpleadapter.senior;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.throttle.Throttle;

/**
 * 用于线性的RecyclerView
 */
public abstract class FeedLinearOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int TIME_DURATION = 600;//检查bottom的时间间隔

    private LinearLayoutManager mLinearLayoutManager;

    private Throttle mScrollBottomTC;

    public FeedLinearOnScrollListener(LinearLayoutManager mLayoutManager) {
        mLinearLayoutManager = mLayoutManager;

        mScrollBottomTC = new Throttle(TIME_DURATION);
    }

    /**
     * Holds the last vertical delta whose magnitude is above 1, so a delta of 0 or ±1 keeps the
     * earlier direction; a positive value means moving toward later positions.
     */
    private int mDy;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > 1) mDy = dy;
        if(isNeedPreloadMore()){
            onLoadMore();
            mDy = 0; //重置滑动方向，避免重复触发加载
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            //已经停止在唯一位置，不在移动时 如果 mDy 因为过快在onScrolled来不及到达底部时会为0，所以这里重新判断没有加载事件还是会补上
            case RecyclerView.SCROLL_STATE_IDLE:
               if(isNeedPreloadMore()){
                   onLoadMore();
                   mDy = 0;
               }
                break;
        }
    }

    /**
     * 向下滑动且距离底部不超过{@link #getPreloadRatioCount()}个数据、未在加载中且超过检查间隔时，需要加载更多
     */
    private boolean isNeedPreloadMore() {
        if (mDy <= 0) {
            return false;
        }

        if(mLinearLayoutManager == null){
            return false;
        }

        // For example, with 20 items and the default single footer, lastItemPos is 18, and with a
        // preload count of 3 the check passes once the last visible position reaches 15.
        int lastVisibilityPos = mLinearLayoutManager.findLastVisibleItemPosition();
        int lastItemPos = mLinearLayoutManager.getItemCount() - getFooterCount() - 1;
        if(lastItemPos <= lastVisibilityPos + getPreloadRatioCount() && !isLoading()){
            // The Throttle is only consulted after the position and loading checks pass, and
            // isBottom is only reported on the path that returns true.
            if(mScrollBottomTC.allow()){
                // This is true only when the last data item, not counting footers, is exactly the
                // last visible position; if a footer is visible it is false.
                isBottom(lastItemPos == lastVisibilityPos);
                return true;
            }
        }
        return false;
    }

    /**
     * Empty hook that gets the bottom flag right before onLoadMore runs.
     */
    public void isBottom(boolean isBottom){

    }

    /**
     * Defaults to false, so unless a subclass overrides it, repeats are held back only by mDy and
     * the Throttle.
     */
    public boolean isLoading(){
        return false;
    }

    public abstract void onLoadMore();

    /**
     * 获取footer的个数
     * */
    public int getFooterCount() {
        return 1;
    }

    /**
     * 距离底部还差{@link FeedLinearOnScrollListener#getPreloadRatioCount()}个数据触发一次加载更多
     * */
    public int getPreloadRatioCount(){
        return 3;
    }

}

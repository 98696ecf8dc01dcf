/*
 * Asks a RecyclerView with a StaggeredGridLayoutManager for more data, and refreshes the adapter
 * when the user comes back to the top after a load. onScrolled and the idle branch of
 * onScrollStateChanged both call isNeedPreloadMore, which looks at the last visible position in
 * each span. On success they call onLoadMore, set mDy to 0 and set mHasDrag. On idle, a set
 * mHasDrag together with a smallest first-visible position within the header count makes onTop
 * call notifyDataSetChanged. Each check that passes its position test still has to pass the
 * Throttle built with 600.
 */
package com.ss.android.basicapi.ui.simpleadapter.senior;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ss.android.basicapi.ui.throttle.Throttle;

public abstract class StaggerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final float PRELOAD_RATIO = 0.7F;//预加载的比例
    /**
     * A buffer reused on each idle, with one first-visible position per span. It is sized in the
     * constructor and stays null if no layout manager was given.
     */
    private int[] into;
    private boolean mHasDrag;//触发加载更多后为true，回到顶部时刷新列表

    private StaggeredGridLayoutManager mLinearLayoutManager;

    private Throttle mScrollBottomTC;

    public StaggerOnScrollListener(StaggeredGridLayoutManager mLinearLayoutManager) {
        this.mLinearLayoutManager = mLinearLayoutManager;

        mScrollBottomTC = new Throttle(600);

        if (mLinearLayoutManager != null) {
            into = new int[mLinearLayoutManager.getSpanCount()];
        }
    }

    private int mDy;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > 1) mDy = dy;
        if(isNeedPreloadMore()){
            onLoadMore();
            mHasDrag = true;
            mDy = 0; //重置滑动方向，避免重复触发加载
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            //已经停止在唯一位置，不在移动时 如果 mDy 因为过快在onScrolled来不及到达底部时会为0，所以这里重新判断没有加载事件还是会补上
            case RecyclerView.SCROLL_STATE_IDLE:
                // findFirstVisibleItemPositions fills the array it is given and returns it, so
                // into keeps the same buffer.
                into = mLinearLayoutManager.findFirstVisibleItemPositions(into);
                int length = into == null ? 0 : into.length;
                // Holds the smallest first-visible position across spans. With zero spans it stays
                // Integer.MAX_VALUE, so the top check fails.
                int firstPosition = Integer.MAX_VALUE;
                for(int i=0; i<length; i++){
                    if(into[i] < firstPosition){
                        firstPosition = into[i];
                    }
                }

                // After a load was triggered, reaching the header area refreshes the adapter.
                // mHasDrag clears only when the first two spans start at 0 and 1, or 0 and 0,
                // or when a single span starts at 0.
                // Otherwise onTop runs again on later idles.
                if (firstPosition <= getRecyclerViewHeaderCount() && mHasDrag) {
                    onTop(recyclerView);
                    if(into[0] == 0 && (into.length < 2 || into[1] == 1 || into[1] == 0)) mHasDrag = false;
                }

                if(isNeedPreloadMore()){
                    onLoadMore();
                    mDy = 0;
                    mHasDrag = true;
                }
                break;
        }
    }

    /**
     * Header大小
     */
    public int getRecyclerViewHeaderCount(){
        // Defaults to 0, so only position 0 counts as reaching the top area.
        return 0;
    }

    /**
     * 回到顶部时刷新adapter
     */
    private void onTop(RecyclerView recyclerView) {
        // With no adapter attached, nothing is refreshed.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 向下滑动、未在加载中且超过检查间隔时，若某列最后可见的Item接近底部则需要加载更多
     */
    private boolean isNeedPreloadMore() {
        if (mDy <= 0) {
            return false;
        }

        if(mLinearLayoutManager == null){
            return false;
        }

        int totalItemCount = mLinearLayoutManager.getItemCount();

        // A fresh array, filled with the last visible position of each span.
        int[] startIndex = new int[mLinearLayoutManager.getSpanCount()];
        mLinearLayoutManager.findLastVisibleItemPositions(startIndex);

        //首先判断每行最后一个Item的位置是否小于总共item数量的 ratio
        for(int i : startIndex){
            int lastItem = i+1; // 每行最后一个Item的位置

            //数量大于等于48时，距离底部不足15个Item即加载数据
            if(totalItemCount >= 48){
                // For example, with 100 items a span whose last visible position is 84 gives 100
                // >= 100 and passes, while 83 gives 99 and fails.
                int row = i + 16;
                if(row >= totalItemCount && !isLoading()){//是否在加载中
                    // A span that passes the position test but is refused here lets the loop go on
                    // to the next span, which calls allow again.
                    if(mScrollBottomTC.allow()){
                        return true;
                    }
                }
            }else{
                // For example, with 20 items the threshold is 14, so a span qualifies once
                // lastItem is 14, meaning its last visible position is 13 or later.
                if(lastItem >= (int) (totalItemCount * PRELOAD_RATIO) && !isLoading()){//是否在加载中
                    if(mScrollBottomTC.allow()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Lets callers turn the return-to-top refresh on or off without a load being triggered.
     */
    public void setHasDrag(boolean mHasDrag) {
        this.mHasDrag = mHasDrag;
    }

    /**
     * Defaults to false, so only mDy and the Throttle hold back repeated loads.
     */
    public boolean isLoading(){
        return false;
    }

    public abstract void onLoadMore();

}

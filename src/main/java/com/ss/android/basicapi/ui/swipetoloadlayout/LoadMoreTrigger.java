/*
 * Optional callback a footer view implements to react when load more is triggered.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

public interface LoadMoreTrigger {

    /**
     * 触发加载更多时回调
     */
    void onLoadMoreTrigger();
}

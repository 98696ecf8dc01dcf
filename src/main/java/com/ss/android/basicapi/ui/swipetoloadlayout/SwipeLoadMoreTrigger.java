/*
 * A one-method contract for a load-more trigger; Footer implements it by setting its prompt text.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

/**
 * 加载更多触发接口
 */
public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}

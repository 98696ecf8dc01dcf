/*
 * Receives the load-more request when the footer trigger step runs.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

public interface OnLoadMoreListener {

    void onLoadMore();
}

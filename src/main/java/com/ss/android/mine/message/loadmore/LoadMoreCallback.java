/*
 * Single callback invoked when a list should load its next page.
 */
package com.ss.android.mine.message.loadmore;

public interface LoadMoreCallback {
    void onLoadMore();
}

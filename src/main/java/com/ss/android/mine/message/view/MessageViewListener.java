/*
 * Declares callbacks for a message list being empty, loading more and refreshing.
 */
package com.ss.android.mine.message.view;

public interface MessageViewListener {
    void onEmpty();

    void onLoadMore();

    void onRefresh();
}

package com.ss.android.mine.message;

import com.ss.android.mine.message.loadmore.LoadMoreScrollListener;

/**
 * Loads the next page on scroll unless the history footer is showing.
 */
final class MessageListLoadListener extends LoadMoreScrollListener {
    final MessageNotificationActivity activity;

    MessageListLoadListener(MessageNotificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // A showing history footer waits for a click on it instead of loading on scroll.
        if (this.activity.listHolder != null && !this.activity.listHolder.isHistoryShown()) {
            this.activity.reloadMessages();
        }
    }
}

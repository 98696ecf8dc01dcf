package com.ss.android.mine.message;

import com.ss.android.common.event.EventLogger;

import com.ss.android.mine.message.holder.MsgFooterViewHolder;

/**
 * Footer click hides the history footer, then loads the next page.
 */
final class HistoryClickListener implements MsgFooterViewHolder.FooterListener {
    final MessageNotificationActivity activity;

    HistoryClickListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFooterClick() {
        EventLogger.onEvent(this.activity, "message_cell", "history_click");
        // The history footer is hidden first, so the scroll listener can load more again.
        this.activity.onLoadFinished();
        this.activity.reloadMessages();
    }
}

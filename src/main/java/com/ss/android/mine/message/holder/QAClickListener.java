/*
 * Forwards each click that the throttled base class passes to onDebouncedClick to the holder's
 * onItemClick, so the action text acts exactly like a tap on the row.
 */
package com.ss.android.mine.message.holder;

import android.view.View;

import com.ss.android.utils.ThrottledClickListener;

/**
 * A click on a question message's action text opens the message's link, as a click on the row.
 */
final class QAClickListener extends ThrottledClickListener {
    final QAMsgViewHolder holder;

    QAClickListener(QAMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View v) {
        holder.onItemClick();
    }
}

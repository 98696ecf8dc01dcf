/*
 * Debounced click handler bound to one unread-message row: it forwards the click to the message
 * view's clickCallback and then reports a click event for the message entrance.
 */
package com.ss.android.mine.message;

import android.view.View;

import com.ss.android.article.base.app.account.UnreadMessage;
import com.ss.android.event.EventClick;
import com.ss.android.globalcard.util.DebouncedClickListener;
import com.ss.android.mine.MineAuthView;

final class MessageItemClickListener extends DebouncedClickListener {
    final MineMessageView.UnreadMessageAdapter owner;
    final UnreadMessage item;
    final int position;

    MessageItemClickListener(MineMessageView.UnreadMessageAdapter owner, UnreadMessage item,
                             int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onSingleClick(View v) {
        MineAuthView context = owner.messageView.getMineContext();
        // Returns without reporting when there is no mine context, no item or no callback, so the
        // event is sent only for a click that the callback also received.
        if (context == null || item == null || owner.messageView.clickCallback == null) {
            return;
        }
        // The last argument tells the callback whether the entry had unread messages: an
        // unreadCount of 3 gives true, and 0 gives false.
        owner.messageView.clickCallback.onMessageItemClick(v, position, item.sourceType, item.unreadCount > 0);
        new EventClick()
                .obj_id("my_message_entrance")
                .page_id(context.getPageId())
                .demand_id("102144")
                .addSingleParam("message_entrance_type", item.sourceType)
                .addSingleParam("task_id", item.taskId)
                .report();
    }
}

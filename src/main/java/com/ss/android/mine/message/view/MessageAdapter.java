/*
 * Backs a RecyclerView of message items: the view type comes from each item's class through
 * MsgViewHolderFactory, and each bound holder is also registered with the impression manager when
 * both tracking objects were given. Appended items are kept in descending message-id order, and
 * getOldestTime returns the last id as a paging cursor. Every change calls notifyDataSetChanged
 * rather than finer-grained notifications.
 */
package com.ss.android.mine.message.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.mine.message.holder.BaseMsgViewHolder;
import com.ss.android.mine.message.holder.MsgViewHolderFactory;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.mine.message.model.RichMessageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageAdapter extends RecyclerView.Adapter {
    private List<MessageItem> messageList = new ArrayList<>();

    private ImpressionManager impressionManager;
    private ImpressionGroup impressionTracker;
    private String pageName;

    @Override
    public final int getItemViewType(int i) {
        // The type is the factory's index for the item's runtime class, which onCreateViewHolder
        // passes back to the factory.
        return MsgViewHolderFactory.getTypeIndex(messageList.get(i).getClass());
    }

    public MessageAdapter(ImpressionManager impressionManager, ImpressionGroup impressionGroup, String pageName) {
        this.impressionManager = impressionManager;
        this.impressionTracker = impressionGroup;
        this.pageName = pageName;
        ImpressionManager impressionManager2 = this.impressionManager;
        // A null manager is never bound, and onBindViewHolder then skips tracking.
        if (impressionManager2 != null) {
            impressionManager2.bindAdapter(this);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseMsgViewHolder createHolder = MsgViewHolderFactory.createHolder(viewGroup, i);
        // A null holder from the factory is returned unchanged; the page id is set only on real
        // holders.
        if (createHolder == null) {
            return createHolder;
        }
        createHolder.setPageId(this.pageName);
        return createHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Assumes every holder came from the factory as a BaseMsgViewHolder.
        BaseMsgViewHolder baseMsgViewHolder = (BaseMsgViewHolder) holder;
        MessageItem messageItem = this.messageList.get(i);
        baseMsgViewHolder.bind(messageItem);
        if (this.impressionTracker != null && this.impressionManager != null) {
            // The holder's root view must be an ImpressionView for this cast to succeed.
            this.impressionManager.track(this.impressionTracker, messageItem, (ImpressionView) baseMsgViewHolder.itemView);
        }
    }

    @Override
    public final int getItemCount() {
        return this.messageList.size();
    }

    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    public final void appendMessages(List<MessageItem> list) {
        if (!CollectionUtils.isEmpty(list)) {
            // When the list is empty the first incoming item is added without comparison, giving
            // the loop a last id to compare against. Input ids [50, 48, 49, 40] give [50, 48, 40]:
            // 49 is dropped because it is not below 48.
            if (this.messageList.isEmpty()) {
                this.messageList.add(list.remove(0));
            }
            // Consumes the given list and keeps only items older than the current last one.
            Iterator<MessageItem> it = list.iterator();
            while (it.hasNext()) {
                MessageItem next = it.next();
                it.remove();
                // The comparison is strict, so duplicate ids and newer ids are dropped.
                if (next.getMsgId() < this.messageList.get(this.messageList.size() - 1).getMsgId()) {
                    this.messageList.add(next);
                }
            }
            notifyDataSetChanged();
        }
    }

    public final long getOldestTime() {
        if (this.messageList.isEmpty()) {
            // Long.MAX_VALUE is returned when empty, a value above every real id.
            return Long.MAX_VALUE;
        }
        // Returns the last item's message id, the smallest kept, since appended ids only decrease.
        return this.messageList.get(this.messageList.size() - 1).getMsgId();
    }

    /**
     * Matches by substring of the id's decimal text, so id 12 also matches titles containing 123.
     */
    public final void removeMessagesContaining(long id) {
        if (this.messageList != null) {
            for (int i = 0; i < this.messageList.size(); i++) {
                MessageItem messageItem = this.messageList.get(i);
                if (messageItem != null && (messageItem instanceof RichMessageItem)) {
                    String title = ((RichMessageItem) messageItem).getTitle();
                    if (!TextUtils.isEmpty(title) && title.contains(String.valueOf(id))) {
                        // Removal shifts later items down one slot; stepping i back lets the item
                        // that moved into slot i be checked, so two adjacent matches are both
                        // removed.
                        this.messageList.remove(messageItem);
                        i--;
                    }
                }
            }
            // Notifies even when nothing matched.
            notifyDataSetChanged();
        }
    }
}

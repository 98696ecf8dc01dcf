/*
 * Two-way mapping between message item classes and RecyclerView view types. getTypeIndex gives an
 * item class's position in ITEM_TYPES as its view type, and createHolder inflates the row layout
 * and holder for that index. The array order and the switch cases must agree, or items would bind
 * to the wrong holder.
 */
package com.ss.android.mine.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.mine.message.model.ActionMessageItem;
import com.ss.android.mine.message.model.ArticleMessageItem;
import com.ss.android.mine.message.model.LinkMessageItem;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.mine.message.model.RichMessageItem;
import com.ss.android.mine.message.model.TextMessageItem;
import com.ss.android.mine.message.model.UserMessageItem;

/**
 * Maps each message item class to a view type index, and a view type to its row holder.
 * Unknown item classes get -1, for which no holder is created.
 */
public final class MsgViewHolderFactory {
    /**
     * The position in this array is the view type, e.g. LinkMessageItem is 3, which createHolder
     * maps to the jump layout.
     */
    private static final Class<?>[] ITEM_TYPES = {
            TextMessageItem.class,
            RichMessageItem.class,
            ArticleMessageItem.class,
            LinkMessageItem.class,
            ActionMessageItem.class,
            UserMessageItem.class
    };

    private MsgViewHolderFactory() {
    }

    /**
     * The match is exact with ==, so a subclass of a listed class gets -1.
     */
    public static int getTypeIndex(Class<? extends MessageItem> itemClass) {
        for (int i = 0; i < ITEM_TYPES.length; i++) {
            if (ITEM_TYPES[i] == itemClass) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each index maps to one layout and holder class. Any index outside 0 to 5, including -1,
     * yields null.
     */
    public static BaseMsgViewHolder createHolder(ViewGroup parent, int typeIndex) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (typeIndex) {
            case 0:
                return new TextMsgViewHolder(inflate(inflater, R.layout.msg_item_text, parent));
            case 1:
                return new ContentMsgViewHolder(inflate(inflater, R.layout.msg_item_content, parent));
            case 2:
                return new FavourMsgViewHolder(inflate(inflater, R.layout.msg_item_favour, parent));
            case 3:
                return new JumpMsgViewHolder(inflate(inflater, R.layout.msg_item_jump, parent));
            case 4:
                return new QAMsgViewHolder(inflate(inflater, R.layout.msg_item_qa, parent));
            case 5:
                return new FollowMsgViewHolder(inflate(inflater, R.layout.msg_item_follow, parent));
            default:
                return null;
        }
    }

    private static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // attachToRoot is false, so the parent supplies layout params and RecyclerView attaches
        // the view itself.
        return inflater.inflate(layoutId, parent, false);
    }
}

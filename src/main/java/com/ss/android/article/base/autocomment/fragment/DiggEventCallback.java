/*
 * Event bus callback that turns a commentExtraInfoChanged event into a partial refresh of one
 * comment row. It sends payload key 101 with the parsed update as its value. It always returns
 * null.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;

import com.ss.android.event2.EventTypes;

import java.util.HashMap;

final class DiggEventCallback implements EventCallback {
    final DetailCommentFragment owner;

    DiggEventCallback(DetailCommentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final Object onCallback(Object... params) {
        // Expects at least five params, in this order: the event type, the comment id as a Long,
        // two Integers and a Boolean. A null or shorter array is ignored.
        if(params == null || params.length < 5) {
            return null;
        }
        EventBus.EventType key = (EventBus.EventType)params[0];
        if(!EventTypes.commentExtraInfoChanged.equals(key)) {
            return null;
        }
        // The Long id is turned into a string before findCommentPosition looks up the row.
        DetailCommentFragment.CommentDiggUpdate diggUpdate = new DetailCommentFragment.CommentDiggUpdate(String.valueOf(((Long)params[1]).longValue()), (Integer)params[2], (Integer)params[3], (Boolean)params[4]);
        int position = owner.findCommentPosition(diggUpdate.commentId);
        HashMap<String, Object> diggMap = new HashMap<String, Object>();
        diggMap.put("key", Integer.valueOf(101));
        diggMap.put("value", diggUpdate);
        owner.getAdapter().notifyItemChanged(position, diggMap);
        return  null;
    }
}

/*
 * Applies a commentExtraInfoChanged event to the adapter. It updates the digg count, the user's
 * digg flag and the reply count of every cell whose comment id matches, then redraws those values
 * on the visible holders for that comment. Events with fewer than five arguments or of another
 * type are ignored.
 */
package com.ss.android.article.base.feature.detail2.comment;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;

import android.widget.ListView;

import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.event2.EventTypes;

final class CommentUpdateCallback implements EventCallback {
    final CommentListAdapter adapter;

    CommentUpdateCallback(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object onCallback(Object... objArr) {
        // Expected arguments: the event type, the comment id as Long, the reply count as Integer,
        // the digg count as Integer and the user's digg flag as Boolean.
        if (objArr == null || objArr.length < 5) {
            return null;
        }
        EventBus.EventType eventType = (EventBus.EventType) objArr[0];
        if (!EventTypes.commentExtraInfoChanged.equals(eventType)) {
            return null;
        }
        long longValue = ((Long) objArr[1]).longValue();
        int intValue = ((Integer) objArr[2]).intValue();
        int intValue2 = ((Integer) objArr[3]).intValue();
        boolean booleanValue = ((Boolean) objArr[4]).booleanValue();
        for (CommentCell commentCell : this.adapter.commentCells) {
            if (!(commentCell == null || commentCell.comment == null || commentCell.comment.commentId != longValue)) {
                // A negative count leaves the stored value alone: digg count -1 with reply count 5
                // changes only replyCount. The digg flag is updated only together with the digg
                // count.
                if (intValue2 >= 0) {
                    commentCell.comment.diggCount = intValue2;
                    commentCell.comment.userDigg = booleanValue;
                }
                if (intValue >= 0) {
                    commentCell.comment.replyCount = intValue;
                }
            }
        }
        // Cells are updated even when no ListView is attached; only the visible rows need a
        // redraw.
        ListView listView = this.adapter.viewRef.get();
        if (listView == null) {
            return null;
        }
        int childCount = listView.getChildCount();
        // Only attached children are walked, so rows bound later pick up the new values from the
        // cells.
        for (int i = 0; i < childCount; i++) {
            Object tag = listView.getChildAt(i).getTag();
            if (tag instanceof CommentViewHolder) {
                CommentViewHolder commentViewHolder = (CommentViewHolder) tag;
                if (commentViewHolder.commentCell.comment.commentId == longValue) {
                    commentViewHolder.diggView.setText(UiUtils.formatCount(commentViewHolder.commentCell.comment.diggCount));
                    commentViewHolder.diggView.setSelected(commentViewHolder.commentCell.comment.userDigg);
                    commentViewHolder.setReplyCount(commentViewHolder.commentCell.comment.replyCount);
                }
            }
        }
        return null;
    }
}

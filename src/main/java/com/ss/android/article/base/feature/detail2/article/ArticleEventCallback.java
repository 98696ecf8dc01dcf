/*
 * Listens for event-bus callbacks and hands a comment posted from an update to the fragment when
 * it belongs to the article shown.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;

import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.event2.EventTypes;

final class ArticleEventCallback implements EventCallback {
    final NewArticleDetailFragment fragment;

    ArticleEventCallback(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.common.callback.EventCallback
    public final Object onCallback(Object... objArr) {
        // Arguments are positional: [0] is the event type, [1] the group id as a Long, [2] the
        // CommentItem. Other event types are ignored, and null is always returned.
        if ((EventBus.EventType) objArr[0] == EventTypes.addArticleCommentFromUpdate) {
            long longValue = (Long) objArr[1];
            CommentItem commentItem = (CommentItem) objArr[2];
            // A comment for group 42 is dropped while the fragment shows group 7.
            if (longValue == this.fragment.mGroupId) {
                this.fragment.onPostSuccess(commentItem);
            }
        }
        return null;
    }
}

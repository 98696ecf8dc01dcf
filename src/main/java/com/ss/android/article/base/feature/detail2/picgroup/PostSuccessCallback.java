/*
 * Event-bus callback that reacts only to addArticleCommentFromUpdate. It reads the group id and
 * the CommentItem from the second and third parameters and, when the id matches mGroupId, passes
 * the item to onPostSuccess. It returns null in every case.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;

import com.ss.android.event2.EventTypes;
import com.ss.android.comment.action.model.CommentItem;

final class PostSuccessCallback implements EventCallback {
    final NewPicGroupDetailFragment fragment;

    PostSuccessCallback(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public Object onCallback(Object... param) {
      EventBus.EventType event = (EventBus.EventType)param[0];
      if (event == EventTypes.addArticleCommentFromUpdate) {
        // The casts expect a Long and a CommentItem in these positions; any other type throws
        // ClassCastException.
        long groupId = (Long)param[1];
        CommentItem item = (CommentItem)param[2];
        if (groupId == this.fragment.mGroupId) {
          this.fragment.onPostSuccess(item);
        }
      }

      return null;
    }
  }

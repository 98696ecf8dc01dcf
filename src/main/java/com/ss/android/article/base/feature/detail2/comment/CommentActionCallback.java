/*
 * Routes each action from a comment view holder: an external callback, when present, sees it first
 * and a Boolean.TRUE result ends handling; otherwise the adapter's dispatchAction handles it.
 */
package com.ss.android.article.base.feature.detail2.comment;

import com.ss.android.common.event.EventCallback;


final class CommentActionCallback implements EventCallback {
    final CommentListAdapter adapter;

    CommentActionCallback(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object onCallback(Object... objArr) {
        Object result;
        if (this.adapter.externalCallback != null) {
            // The original arguments reach it as one nested array after the code 2.
            result = this.adapter.externalCallback.onCallback(2, objArr);
            if (result == Boolean.TRUE) {
                return result;
            }
        }
        result = this.adapter.dispatchAction(objArr);
        return result;
    }
}

/*
 * Fills the paged digg-list request for the activity: on each state change it puts the activity's
 * comment id and page size as the id and count parameters and points the request at the digg-list
 * path with the get method.
 */
package com.ss.android.comment.view;

import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;

final class CommentDiggParamsFiller extends RefreshCallback {
    final CommentDiggActivity activity;

    CommentDiggParamsFiller(CommentDiggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(RequestBuilder requestBuilder) {
        requestBuilder.putParam("id", activity.commentId);
        requestBuilder.putParam("count", activity.pageSize);
        requestBuilder.setUrl(Constants.commentDiggListPath, "get");
    }
}

/*
 * Callback for taps on a comment's delete or comment button, passing the CommentItem tapped.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.comment.action.model.CommentItem;

public interface CommentActionListener {

    void onClickDeleteBtn(CommentItem item);

    void onClickCommentBtn(CommentItem item);
}

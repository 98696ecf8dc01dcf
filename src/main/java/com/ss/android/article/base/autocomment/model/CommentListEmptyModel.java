/*
 * Reuses the title model's count field but renders the row as an EmptyCommentItem in place of the
 * bold title adapter.
 */
package com.ss.android.article.base.autocomment.model;

import com.ss.android.article.base.autocomment.comment.EmptyCommentItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class CommentListEmptyModel extends CommentListTitleModel {
    public CommentListEmptyModel(int mCount) {
        super(mCount);
    }

    @Override
    public SimpleItem createItem(boolean strong) {
        return new EmptyCommentItem(this, strong);
    }
}

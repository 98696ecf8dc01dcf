/*
 * Carries a comment count for a list header row and renders it through BoldCommentTitleAdapter;
 * subclasses such as the empty-list model keep the count but override createItem.
 */
package com.ss.android.article.base.autocomment.model;

import com.ss.android.article.base.autocomment.comment.BoldCommentTitleAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class CommentListTitleModel extends SimpleModel {

    public int mCount;

    public CommentListTitleModel(int count) {
        super();
        mCount = count;
    }

    @Override
    public SimpleItem createItem(boolean strong) {
        return new BoldCommentTitleAdapter(this, strong);
    }
}

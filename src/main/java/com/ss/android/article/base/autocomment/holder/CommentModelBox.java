/*
 * Mutable wrapper around one WendaAnswerCommentModel, with the same shape as
 * AnswerCommentModelBox.
 */
package com.ss.android.article.base.autocomment.holder;

import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;

public final class CommentModelBox {
    public WendaAnswerCommentModel model;

    public CommentModelBox(WendaAnswerCommentModel model) {
        this.model = model;
    }
}

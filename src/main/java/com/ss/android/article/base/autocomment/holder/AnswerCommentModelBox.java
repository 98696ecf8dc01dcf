/*
 * Mutable wrapper that keeps one WendaAnswerCommentModel in a public field callers may replace.
 */
package com.ss.android.article.base.autocomment.holder;

import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;

public final class AnswerCommentModelBox {
    public WendaAnswerCommentModel model;

    public AnswerCommentModelBox(WendaAnswerCommentModel model) {
        this.model = model;
    }
}

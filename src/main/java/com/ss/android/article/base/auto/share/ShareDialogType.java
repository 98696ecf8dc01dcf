/*
 * Picks the panel kind; DETAIL_ACTION, ANSWER_LIST and PROFILE take the detail path, the others
 * the common one.
 */
package com.ss.android.article.base.auto.share;

public enum ShareDialogType {
    DEFAULT,
    DETAIL_ACTION,
    QUESTION_STATUS,
    ANSWER_LIST,
    PROFILE,
}

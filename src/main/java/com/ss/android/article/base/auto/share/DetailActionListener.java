package com.ss.android.article.base.auto.share;

/**
 * The listener the detail-style dialogs (DETAIL_ACTION, ANSWER_LIST, PROFILE) require.
 */
public interface DetailActionListener extends ShareListener {
}

/*
 * Ignores the selectedWords argument and calls onDislikeClick(true) on the fragment, so whatever
 * the dialog chose must already be on the pending item before this callback runs.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.globalcard.bean.MotorDislikeInfoBean.FilterWord;
import java.util.Map;

/**
 * Confirms a dislike from the reason dialog. The dialog has already marked the chosen words on the
 * pending item's filter words, which the dislike event reads.
 */
final class DislikeBtnClickListener implements DislikeDialog.FilterCallback {
    final ArticleListFragment fragment;

    DislikeBtnClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDislikeConfirmed(Map<String, FilterWord> selectedWords) {
        fragment.onDislikeClick(true);
    }
}

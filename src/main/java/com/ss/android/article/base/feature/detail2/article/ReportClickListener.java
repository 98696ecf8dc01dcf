/*
 * On tap, logs an info_report event with the item id, then starts the fragment's report handling,
 * in that order.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

final class ReportClickListener implements View.OnClickListener {
    final NewArticleDetailFragment fragment;

    ReportClickListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onEventWithItemId("info_report");
        this.fragment.handleReportClick();
    }
}

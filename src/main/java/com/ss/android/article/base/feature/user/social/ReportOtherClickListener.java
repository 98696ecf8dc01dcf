/*
 * Forwards every click on its view straight to ReportActivity.submitReport, with no checks of its
 * own.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

final class ReportOtherClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportOtherClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.submitReport();
    }
}

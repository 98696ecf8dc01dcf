/*
 * Forwards each click to ReportActivity.postScroll, which is the same call the option listener
 * makes after it shows the description input.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

final class ReportInputClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportInputClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.postScroll();
    }
}

/*
 * Click handler that logs a feedback event on the setting activity, then opens the feedback screen
 * through its launcher.
 */
package com.ss.android.mine;

import android.view.View;

import com.ss.android.article.base.feature.feedback.FeedbackActivityLauncher;

final class FeedbackClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    FeedbackClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.logEvent("feedback");
        new FeedbackActivityLauncher(activity, null).launch(true);
    }
}

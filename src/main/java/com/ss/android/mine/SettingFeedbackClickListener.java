package com.ss.android.mine;

import android.view.View;

/**
 * Routes a click on the feedback entry to the activity; the clicked view is ignored.
 */
final class SettingFeedbackClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingFeedbackClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onFeedbackClick();
    }
}

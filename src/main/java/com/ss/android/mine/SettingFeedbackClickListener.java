package com.ss.android.mine;

import android.view.View;

/**
 * Opens the image bandwidth dialog on a click on the bandwidth entry; the clicked view is ignored.
 */
final class SettingFeedbackClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingFeedbackClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showBandwidthDialog();
    }
}

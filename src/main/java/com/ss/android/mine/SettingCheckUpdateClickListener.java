package com.ss.android.mine;

import android.view.View;

/**
 * Routes a click on the check-update entry to the activity; the clicked view is ignored.
 */
final class SettingCheckUpdateClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingCheckUpdateClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onCheckUpdateClick();
    }
}

package com.ss.android.mine;

import android.view.View;

/**
 * Opens the refresh mode dialog on a click on the refresh mode entry; the clicked view is ignored.
 */
final class SettingAboutClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingAboutClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showRefreshModeDialog();
    }
}

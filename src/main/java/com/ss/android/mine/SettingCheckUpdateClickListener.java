package com.ss.android.mine;

import android.view.View;

/**
 * Opens the comment mode dialog on a click on the comment mode entry; the clicked view is ignored.
 */
final class SettingCheckUpdateClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingCheckUpdateClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showCommentModeDialog();
    }
}

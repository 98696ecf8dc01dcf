package com.ss.android.mine;

import android.view.View;

/**
 * Routes a click on the about entry to the activity; the clicked view is ignored.
 */
final class SettingAboutClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingAboutClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onAboutClick();
    }
}

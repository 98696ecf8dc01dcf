package com.ss.android.mine;

import android.view.View;

/**
 * Routes a click on the top settings item to the activity's static handler, passing the activity
 * explicitly.
 */
final class SettingTopItemClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingTopItemClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseSettingActivity.onTopItemClick(this.activity);
    }
}

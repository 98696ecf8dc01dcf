package com.ss.android.mine;

import android.view.View;

/**
 * Routes a click on the bottom settings item to the activity's static handler, passing the
 * activity explicitly.
 */
final class SettingBottomItemClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingBottomItemClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseSettingActivity.onBottomItemClick(this.activity);
    }
}

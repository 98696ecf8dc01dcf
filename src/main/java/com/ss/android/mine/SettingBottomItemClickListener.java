package com.ss.android.mine;

import android.view.View;

/**
 * Checks for a new version on a click on the bottom (version) item.
 */
final class SettingBottomItemClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingBottomItemClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseSettingActivity.checkVersion(this.activity);
    }
}

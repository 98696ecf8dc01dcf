package com.ss.android.mine;

import android.view.View;

/**
 * Routes a click on the clear-cache entry to the activity; the clicked view is ignored.
 */
final class SettingClearCacheClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingClearCacheClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onClearCacheClick();
    }
}

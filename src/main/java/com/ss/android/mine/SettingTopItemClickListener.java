package com.ss.android.mine;

import android.view.View;

/**
 * Asks for confirmation to clear the cache on a click on the clear-cache item.
 */
final class SettingTopItemClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingTopItemClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseSettingActivity.showClearCacheDialog(this.activity);
    }
}

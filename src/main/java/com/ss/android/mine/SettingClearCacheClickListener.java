package com.ss.android.mine;

import android.view.View;

/**
 * Opens the font size dialog on a click on the font size entry; the clicked view is ignored.
 */
final class SettingClearCacheClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    SettingClearCacheClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showFontSizeDialog();
    }
}

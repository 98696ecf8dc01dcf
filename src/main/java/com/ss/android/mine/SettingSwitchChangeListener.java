/*
 * Passes the new checked state of the switch to the setting activity's onNotifySwitchChanged and
 * always returns true from onCheckStateChange.
 */
package com.ss.android.mine;

import com.ss.android.common.ui.view.SwitchButton;

final class SettingSwitchChangeListener implements SwitchButton.OnCheckStateChangeListener {
    final BaseSettingActivity activity;

    SettingSwitchChangeListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onCheckStateChange(boolean isChecked) {
        BaseSettingActivity.onNotifySwitchChanged(this.activity, isChecked);
        return true;
    }
}

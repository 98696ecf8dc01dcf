/*
 * Switch listener that forwards the new checked state to the activity's static home-skin setter
 * and returns that setter's result to the switch.
 */
package com.ss.android.mine;

import com.ss.android.common.ui.view.SwitchButton;

final class SwitchChangeListener implements SwitchButton.OnCheckStateChangeListener {
    private final BaseSettingActivity activity;

    SwitchChangeListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onCheckStateChange(boolean checked) {
        return BaseSettingActivity.setHomeSkinEnabled(checked);
    }
}

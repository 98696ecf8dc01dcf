/*
 * Click handler for the settings screen built on ThrottledClickListener, so only clicks that pass
 * the base class's throttling reach onDebouncedClick.
 */
package com.ss.android.mine;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.ThrottledClickListener;

final class SettingOptionClickListener extends ThrottledClickListener {
    final BaseSettingActivity activity;

    SettingOptionClickListener(BaseSettingActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Only the account (logout) item reacts, by asking for logout confirmation.
        if (view.getId() == R.id.account_item) {
            BaseSettingActivity.showAccountDialog(activity);
        }
    }
}

/*
 * Click handler that opens the account edit screen, starting it from the setting activity's stored
 * context rather than from the clicked view.
 */
package com.ss.android.mine;

import android.view.View;

import com.ss.android.mine.account.view.AccountEditActivity;

final class AccountEditClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    AccountEditClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountEditActivity.launch(activity.context);
    }
}

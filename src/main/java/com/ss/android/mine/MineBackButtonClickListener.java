/*
 * Forwards a click on the back button to the owning MineActivity's onBackBtnClick, ignoring the
 * clicked view.
 */
package com.ss.android.mine;

import android.view.View;

final class MineBackButtonClickListener implements View.OnClickListener {
    final MineActivity activity;

    MineBackButtonClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackBtnClick();
    }
}

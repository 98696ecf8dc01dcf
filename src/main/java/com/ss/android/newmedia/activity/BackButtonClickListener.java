/*
 * Forwards clicks on the title bar back button to the owning activity's onBackBtnClick, which by
 * default calls onBackPressed.
 */
package com.ss.android.newmedia.activity;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    final BaseNewMediaActivity owner;

    BackButtonClickListener(BaseNewMediaActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View btn) {
        this.owner.onBackBtnClick();
    }
}

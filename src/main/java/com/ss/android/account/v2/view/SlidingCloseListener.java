/*
 * When AccountLoginActivity's drawer finishes closing, hides the keyboard unless isClosing is set,
 * which BackClickListener and CancelRegisterListener do before starting a close.
 */
package com.ss.android.account.v2.view;

import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.utils.SoftInputUtils;

final class SlidingCloseListener implements SuperSlidingDrawer.OnSlidingCloseListener {

    final AccountLoginActivity owner;

    SlidingCloseListener(AccountLoginActivity accountLoginActivity) {
        owner = accountLoginActivity;
    }

    @Override
    public final void onSlidingClose() {
        if (!owner.isClosing) {
            SoftInputUtils.hideSoftInput(owner);
        }
    }

}

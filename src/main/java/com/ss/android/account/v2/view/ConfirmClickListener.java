/*
 * On click, calls skipProfile on the MobileLoginPageFragment's presenter, cast to
 * ProfileEditPresenter.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.ss.android.account.v2.login.ProfileEditPresenter;

final class ConfirmClickListener implements View.OnClickListener {

    final MobileLoginPageFragment owner;

    ConfirmClickListener(MobileLoginPageFragment mobileLoginPageFragment) {
        owner = mobileLoginPageFragment;
    }

    @Override
    public final void onClick(View view) {
        ((ProfileEditPresenter) owner.presenter()).skipProfile();
    }

}

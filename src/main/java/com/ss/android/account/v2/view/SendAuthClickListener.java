/*
 * Requests an SMS code for the trimmed mobile number through the fragment's presenter, then logs
 * the mobile_login_send_auth event.
 */
package com.ss.android.account.v2.view;

import android.view.View;

final class SendAuthClickListener implements View.OnClickListener {

    final AccountMobileLoginFragment owner;

    SendAuthClickListener(AccountMobileLoginFragment mobileLoginFragment) {
        owner = mobileLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.getPresenter().requestSmsCode(owner.mMobileNumEdt.getText().toString().trim());
        owner.onEvent("mobile_login_send_auth");
    }

}

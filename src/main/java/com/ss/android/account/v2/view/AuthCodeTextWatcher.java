/*
 * Watches the auth-code field of AccountMobileLoginFragment: each edit clears a visible error,
 * restores the field's background, then rechecks the confirm button against both fields' current
 * text.
 */
package com.ss.android.account.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ss.android.autoprice.R;

final class AuthCodeTextWatcher implements TextWatcher {

    final AccountMobileLoginFragment owner;

    AuthCodeTextWatcher(AccountMobileLoginFragment mobileLoginFragment) {
        owner = mobileLoginFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The reset happens only while the error is visible; otherwise typing goes straight to the
        // button check.
        if (owner.mAuthCodeErrorTv.getVisibility() == View.VISIBLE) {
            owner.mAuthCodeErrorTv.setVisibility(View.GONE);
            owner.mAuthCodeEdt.setBackgroundResource(R.drawable.ag);
        }
        // Passes the mobile field's current text together with the new auth-code text.
        owner.updateConfirmBtnState(owner.mMobileNumEdt.getText(), charsequence);
    }

}

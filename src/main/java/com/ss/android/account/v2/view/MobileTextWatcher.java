/*
 * Watches the mobile-number field of AccountMobileLoginFragment: each edit hides a visible error,
 * restores the layout's background and right padding, then rechecks the confirm button.
 */
package com.ss.android.account.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ss.android.autoprice.R;

import im.quar.autolayout.utils.AutoUtils;

final class MobileTextWatcher implements TextWatcher {

    final AccountMobileLoginFragment owner;

    MobileTextWatcher(AccountMobileLoginFragment mobileLoginFragment) {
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
        // The reset runs only while the error is showing.
        if (owner.mMobileNumErrorTv.getVisibility() == View.VISIBLE) {
            owner.mMobileNumErrorTv.setVisibility(View.GONE);
            owner.mMobileNumLayout.setBackgroundResource(R.drawable.ag);
            // Only the right padding is replaced, with the dimension bo scaled by AutoUtils; the
            // left, top and bottom padding keep their current values.
            owner.mMobileNumLayout.setPadding(owner.mMobileNumLayout.getPaddingLeft(), owner.mMobileNumLayout.getPaddingTop(), AutoUtils.scaleValue(owner.getResources().getDimensionPixelSize(R.dimen.bo)), owner.mMobileNumLayout.getPaddingBottom());
        }
        // Pairs the new mobile text with the auth-code field's current text.
        owner.updateConfirmBtnState(charsequence, owner.mAuthCodeEdt.getText());
    }

}

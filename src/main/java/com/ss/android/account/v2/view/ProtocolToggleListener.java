/*
 * Flips the selected state of the protocol selector on each click; MobileConfirmClickListener
 * reads that state before submitting.
 */
package com.ss.android.account.v2.view;

import android.view.View;

final class ProtocolToggleListener implements View.OnClickListener {

    final AccountMobileLoginFragment owner;

    ProtocolToggleListener(AccountMobileLoginFragment mobileLoginFragment) {
        owner = mobileLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.mProtocolSelector.setSelected(!owner.mProtocolSelector.isSelected());
    }

}

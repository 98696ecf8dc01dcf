/*
 * Submits the mobile login in AccountMobileLoginFragment with the trimmed number and code when the
 * protocol selector is selected or absent; otherwise it shows a toast.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.utils.SoftInputUtils;

final class MobileConfirmClickListener implements View.OnClickListener {

    final AccountMobileLoginFragment owner;

    MobileConfirmClickListener(AccountMobileLoginFragment mobileLoginFragment) {
        owner = mobileLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        // A null selector counts as agreement, so screens without one submit directly.
        if (owner.mProtocolSelector == null || owner.mProtocolSelector.isSelected()) {
            owner.onEvent("mobile_login_click_confirm");
            owner.getPresenter().submitMobileLogin(
                    owner.mMobileNumEdt.getText().toString().trim(), owner.mAuthCodeEdt.getText().toString().trim());
            // The keyboard is hidden only on the submit path.
            SoftInputUtils.hideSoftInput(owner.getActivity());
            return;
        }
        ToastUtils.showToastWithIcon(owner.getActivity(), owner.getResources().getString(R.string.bg),
                owner.getResources().getDrawable(R.drawable.yl));
    }

}

/*
 * Confirms a shared-session login in AccountShareLoginFragment: logs analytics, hides the keyboard
 * and reports a click event, then logs in with the shared model's session and install id.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.ss.adnroid.event.ClickEvent;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.utils.SoftInputUtils;

final class ShareConfirmClickListener implements View.OnClickListener {

    final AccountShareLoginFragment owner;

    ShareConfirmClickListener(AccountShareLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onEvent("mobile_login_click_confirm");
        SoftInputUtils.hideSoftInput(owner.getActivity());

        // Reported before the model check, so the event is sent even when login cannot go ahead.
        new ClickEvent().obj_id("tt_login_float_layer_conform")
                .demand_id("100542").report();

        // A null model means initViews found no logged-in user, so a toast is shown instead.
        if (owner.mAccountShareModel == null) {
            ToastUtils.showToastText(owner.getContext(), owner.getContext().getResources().getString(R.string.bc));
            return;
        }
        owner.getPresenter().loginWithSharedSession(
                owner.mAccountShareModel.getUserSession(), owner.mAccountShareModel.getFromInstallId());
    }

}

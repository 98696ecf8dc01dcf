/*
 * Requests a verification code for the phone number the activity reports, starts its countdown
 * helper, recolors the code label, records code state 3 and logs a click event.
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class AuthCodeClickListener implements View.OnClickListener {
    final SpeDealerPriceActivity activity;

    AuthCodeClickListener(SpeDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String phone = this.activity.getPhone();
        // An empty number returns before any request, so the countdown, label and state stay
        // unchanged.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        this.activity.getAuthCode(phone);
        this.activity.mAuthCodeHelper.start();
        this.activity.mTvAuthCode.setTextColor(-6710887);
        this.activity.mAuthCodeState = 3;
        new EventClick().obj_id("get_dealer_verfication_code").page_id(GlobalStatManager.getCurPageId()).demand_id("").report();
    }
}

/*
 * Handles a tap on the get-code control. When the activity returns a non-empty phone, it requests
 * a code for that phone, starts mAuthCodeHelper, recolours the label, sets mAuthCodeState to 3 and
 * reports a click event.
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class SugAuthCodeClickListener implements View.OnClickListener {
   final SugDealerPriceActivity activity;

   SugAuthCodeClickListener(SugDealerPriceActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      String phone = this.activity.getPhone();
      // With an empty phone the tap does nothing and shows no message.
      if (!TextUtils.isEmpty(phone)) {
         this.activity.getAuthCode(phone);
         this.activity.mAuthCodeHelper.start();
         this.activity.mTvAuthCode.setTextColor(-6710887);
         this.activity.mAuthCodeState = 3;
         new EventClick().obj_id("get_dealer_verfication_code").page_id(GlobalStatManager.getCurPageId()).demand_id("").report();
      }

   }
}

/*
 * Forwards phone-call requests from PhoneCallHelper to the business detail activity, which dials
 * the number. Any request that arrives while the activity is finishing is dropped.
 */
package com.ss.android.auto.activity;

import com.ss.android.article.base.helper.PhoneCallHelper;

final class BusinessDetailPhoneListener implements PhoneCallHelper.PhoneCallListener {
    final BusinessDetailActivity activity;

    BusinessDetailPhoneListener(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallPhone(String tel) {
        if (!this.activity.isFinishing()) {
            this.activity.callPhoneNumber(tel);
        }

    }
}

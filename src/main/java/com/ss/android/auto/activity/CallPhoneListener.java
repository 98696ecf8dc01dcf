/*
 * Passes a number from the phone-call helper to the activity's callPhoneNumber, but skips it once
 * the activity is finishing.
 */
package com.ss.android.auto.activity;

import com.ss.android.article.base.helper.PhoneCallHelper;

final class CallPhoneListener implements PhoneCallHelper.PhoneCallListener {
    final SpeDealerPriceActivity activity;

    CallPhoneListener(SpeDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallPhone(String s) {
        if (!activity.isFinishing()) {
            this.activity.callPhoneNumber(s);
        }
    }
}

/*
 * Receives the number chosen through PhoneCallHelper and forwards it to callPhoneNumber on the
 * hosting DealerCarModelActivity. The number is dropped when the fragment has no activity, when
 * the activity is finishing, or when the host is any other activity type, so a call made after the
 * screen closes has no effect.
 */
package com.ss.android.auto.fragment;

import com.ss.android.article.base.helper.PhoneCallHelper;
import com.ss.android.auto.activity.DealerCarModelActivity;

final class DealerPhoneCallback implements PhoneCallHelper.PhoneCallListener {
    final DealerItemClickListener listener;

    DealerPhoneCallback(DealerItemClickListener dealerItemClickListener) {
        this.listener = dealerItemClickListener;
    }

    @Override
    public final void onCallPhone(String str) {
        if (this.listener.fragment.getActivity() != null && !this.listener.fragment.getActivity().isFinishing()) {
            if (this.listener.fragment.getActivity() instanceof DealerCarModelActivity) {
                ((DealerCarModelActivity) this.listener.fragment.getActivity()).callPhoneNumber(str);
            }
        }
    }
}

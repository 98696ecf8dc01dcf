/*
 * Finds the list fragment from the clicked view's context, not from the held header holder, and
 * checks the phone the fragment reports. It then enqueues a verify code request and starts the
 * fragment's SMS countdown. The countdown starts right after enqueueing, not from a response
 * callback, so it runs whatever the request's outcome.
 */
package com.ss.android.auto.view;

import android.view.View;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.feature.dealer.IGetVercode;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.retrofit.RetrofitFactory;

/**
 * Verify code button of the inquiry list header: sends a code to the entered phone and starts
 * the countdown.
 */
final class AuthCodeClickListener implements View.OnClickListener {
    final DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder;

    AuthCodeClickListener(DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // With no fragment found there is no phone to read, so the click ends here without a
        // toast.
        DealerAskPriceWithListDialog.DealerAskPriceFragment fragment = DealerAskPriceWithListDialog.findListFragment(view.getContext());
        if (fragment == null) {
            return;
        }
        String phone = fragment.getPhone();
        // Only the length is checked. Any 11-character string passes, digits or not, while null or
        // any other length shows a toast and sends nothing.
        if (phone == null || phone.length() != 11) {
            ToastUtils.showToastText(view.getContext(), "请输入正确的手机号");
            return;
        }
        // The call is enqueued, so its callbacks arrive later. A response is ignored, and only a
        // failure shows a toast through DealerHelper.
        RetrofitFactory.create(IGetVercode.class).getVercode(phone).enqueue(new RetrofitCallback<String>() {
            @Override
            public void onResponse(RetrofitCall<String> call, RetrofitResponse<String> response) {
            }

            @Override
            public void onFailure(RetrofitCall<String> call, Throwable t) {
                DealerHelper.showToast("");
            }
        });
        // Without a countdown the code is still requested, but no countdown runs.
        if (fragment.smsCountDown != null) {
            fragment.smsCountDown.start();
        }
    }
}

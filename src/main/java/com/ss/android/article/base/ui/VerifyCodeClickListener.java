/*
 * Handles the dialog's verification-code button. When the dialog yields a non-empty code, it sends
 * it, starts the countdown, changes the button background, sets verifyState to 3 and reports a
 * click event.
 */
package com.ss.android.article.base.ui;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

 final class  VerifyCodeClickListener implements View.OnClickListener {
    final DealerInquiryDialog dialog;

    VerifyCodeClickListener(DealerInquiryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String code = DealerInquiryDialog.getVerifyCode(dialog);
        // A null or empty code ends here, so no request, countdown or event happens.
        if (TextUtils.isEmpty(code)) {
            return;
        }

        DealerInquiryDialog.sendVerifyCode(dialog, code);
        dialog.countdown.start();
        dialog.verifyButton.setBackgroundResource(R.drawable.ft);
        dialog.verifyState = 3;
        (new EventClick())
                .obj_id("get_dealer_verfication_code")
                .page_id(GlobalStatManager.getCurPageId())
                .demand_id("101484")
                .report();
    }
}

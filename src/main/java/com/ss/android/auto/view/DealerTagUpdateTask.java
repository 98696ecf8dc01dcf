/*
 * Applies the reply to a recommended-dealer inquiry to the tag view that was tapped. The dialog's
 * parseSubmitResult yields a success flag and a message. On success, a confirmation toast is shown
 * and the tag is restyled. On failure, the message is toasted and the bean is set back as the tag
 * so the tag can be tapped again. Either way, the outcome is reported through
 * reportRecommendInquiry.
 */
package com.ss.android.auto.view;

import android.util.Pair;
import android.widget.TextView;

import com.ss.android.auto.model.SameLevelDealerModel;
import com.ss.android.autoprice.R;

final class DealerTagUpdateTask implements Runnable {
    final SameLevelDealerModel.DataBean bean;
    final String response;
    final InquiryPriceDialog owner;
    final TextView tagView;

    DealerTagUpdateTask(InquiryPriceDialog owner, String response, TextView tagView, SameLevelDealerModel.DataBean bean) {
        this.owner = owner;
        this.response = response;
        this.tagView = tagView;
        this.bean = bean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Pair<Boolean, String> parseSubmitResult = this.owner.parseSubmitResult(this.response);
        if (((Boolean) parseSubmitResult.first).booleanValue()) {
            InquiryPriceDialog.toast(this.owner, this.owner.resources.getText(R.string.ir));
            // On success no bean is restored as the tag, so later taps on this tag are ignored by
            // DealerTagClickListener.
            this.tagView.setText(this.owner.resources.getText(2131231058));
            this.tagView.setTextColor(this.owner.resources.getColor(R.color.de));
            this.tagView.setBackgroundResource(R.drawable.dt);
        } else {
            InquiryPriceDialog.toast(this.owner, (CharSequence) parseSubmitResult.second);
            this.tagView.setTag(this.bean);
        }
        InquiryPriceDialog.reportRecommendInquiry(this.owner, this.bean, ((Boolean) parseSubmitResult.first).booleanValue());
    }
}

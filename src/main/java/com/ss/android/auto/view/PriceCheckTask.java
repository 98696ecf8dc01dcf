/*
 * Handles the reply to the inquiry submission when the task runs. It branches on the
 * verification-code status parsed from that reply, then either ends loading, asks for a code, or
 * treats the reply as a submit result.
 */
package com.ss.android.auto.view;

import android.util.Pair;
import android.view.View;

import com.ss.android.article.base.feature.dealer.DealerHelper;

final class PriceCheckTask implements Runnable {
    final String response;
    final InquiryPriceDialog owner;

    PriceCheckTask(InquiryPriceDialog owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Statuses -1 and 2 end loading with a toast, 1 hides the mask and requests a verification
        // code, and any other value is parsed as a submit result.
        int parseVercodeStatus = InquiryPriceDialog.parseVercodeStatus(this.response);
        if (parseVercodeStatus == -1) {
            this.owner.contentMask.setVisibility(View.GONE);
            DealerHelper.showToast("");
            InquiryPriceDialog.setDialogLoading(this.owner, false);
        } else if (parseVercodeStatus == 1) {
            InquiryPriceDialog.setDialogLoading(this.owner, false);
            this.owner.contentMask.setVisibility(View.GONE);
            this.owner.requestVerifyCode();
        } else if (parseVercodeStatus == 2) {
            this.owner.contentMask.setVisibility(View.GONE);
            DealerHelper.showToast("");
            InquiryPriceDialog.setDialogLoading(this.owner, false);
        } else {
            // On success the dialog is marked ready and tries to show recommendations. Loading
            // stays on in that case, because setDialogLoading is given the success flag itself. On
            // failure the mask is hidden, the message is toasted and loading is turned off.
            Pair<Boolean, String> parseSubmitResult = this.owner.parseSubmitResult(this.response);
            if (((Boolean) parseSubmitResult.first).booleanValue()) {
                InquiryPriceDialog.markReadyForRecommend(this.owner);
                this.owner.tryShowRecommendations();
            } else {
                this.owner.contentMask.setVisibility(View.GONE);
                InquiryPriceDialog.toast(this.owner, (CharSequence) parseSubmitResult.second);
            }
            InquiryPriceDialog.setDialogLoading(this.owner, ((Boolean) parseSubmitResult.first).booleanValue());
        }
    }
}

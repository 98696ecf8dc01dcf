/*
 * Sends a request to the dealer car detail URL, using the owning dialog's series id and style id
 * plus an is_direct value of 1. The result is posted back through the owner's mainHandler. A
 * returned string goes to ConfirmSuccessTask, which calls onDoneWithMessage. An exception goes to
 * ConfirmFailureTask, which calls onDone.
 */
package com.ss.android.auto.view;

import com.bytedance.frameworks.baselib.network.http.util.j;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.topic.network.UrlConstants;

final class ConfirmRequestTask extends ApiRequest {
    final InquiryPriceDialog.InquiryCallback callback;
    final InquiryPriceDialog owner;

    ConfirmRequestTask(InquiryPriceDialog inquiryPriceDialog, InquiryPriceDialog.InquiryCallback inquiryCallback) {
        this.owner = inquiryPriceDialog;
        this.callback = inquiryCallback;
    }

    @Override // com.ss.android.common.ApiRequest
    public final void run() {
        try {
            j urlBuilder = new j(UrlConstants.DEALER_CAR_DETAIL_URL);
            urlBuilder.a("series_id", this.owner.carSeriesId);
            // A null styleId is passed as an empty string, so null is never handed to the builder.
            urlBuilder.a("", this.owner.styleId == null ? "" : this.owner.styleId);
            urlBuilder.a("is_direct", 1);
            // The request result is captured at construction time, so the posted task carries only
            // this string, not a reference back to the network call.
            this.owner.mainHandler.post(new ConfirmSuccessTask(this, NetworkUtils2.request(-1, urlBuilder.d())));
        } catch (Exception unused) {
            this.owner.mainHandler.post(new ConfirmFailureTask(this));
        }
    }
}

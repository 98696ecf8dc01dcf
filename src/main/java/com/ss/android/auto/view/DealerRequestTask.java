/*
 * Submits the inquiry form of the owning InquiryPriceDialog. It gathers the car, phone, city and
 * dealer fields as name-value pairs and adds optional flags. Location and tracking data are packed
 * into a JSON "extra" field, and everything is sent to the commit-inquiry URL. The response string
 * goes to InquiryPriceDialog.postSubmitResult. Any exception while building or sending instead
 * posts DealerRequestFailedTask to the owner's mainHandler, which takes the dialog out of its
 * loading state.
 */
package com.ss.android.auto.view;

import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.util.ExtraInfoProvider;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.topic.network.UrlConstants;

import java.util.ArrayList;

import org.json.JSONObject;

final class DealerRequestTask extends ApiRequest {
    final InquiryPriceDialog owner;

    DealerRequestTask(InquiryPriceDialog inquiryPriceDialog) {
        this.owner = inquiryPriceDialog;
    }

    @Override // com.ss.android.common.ApiRequest
    public final void run() {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new NameValuePair("brand_name", this.owner.brandName));
            arrayList.add(new NameValuePair("series_id", this.owner.carSeriesId));
            arrayList.add(new NameValuePair("series_name", this.owner.carSeriesName));
            arrayList.add(new NameValuePair("user_name", ""));
            arrayList.add(new NameValuePair("phone", this.owner.phoneNumber));
            arrayList.add(new NameValuePair("", this.owner.styleId));
            arrayList.add(new NameValuePair("", null));
            arrayList.add(new NameValuePair("city_name", this.owner.getSelectedCity()));
            arrayList.add(new NameValuePair("dealer_ids", this.owner.dealerIds));
            // is_direct is "2" when the user has picked a dealer (hasSelectedDealer) and "1"
            // otherwise.
            arrayList.add(new NameValuePair("is_direct", this.owner.hasSelectedDealer ? "2" : "1"));
            // The exchange and SMS pairs are sent only when their config switches are on;
            // otherwise those keys are left out of the request entirely.
            if (MotorGarageConfig.getInstance().consultExchangeAb) {
                arrayList.add(new NameValuePair("exchange", "0"));
            }
            if (InquiryPriceDialog.isSmsConfigEnabled()) {
                arrayList.add(new NameValuePair("send_dealer_sms_msg", "1"));
            }
            // The verification code is sent only while the verify container is visible, with
            // surrounding whitespace trimmed, so a hidden code field never contributes a vercode.
            if (UiUtils.isVisible(this.owner.verifyContainer)) {
                arrayList.add(new NameValuePair("vercode", this.owner.verifyCodeInput.getText().toString().trim()));
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("", ExtraInfoProvider.getExtraInfo());
            CityManager.getInstance(this.owner.getContext());
            jSONObject.put("sys_location", CityManager.getAppCity());
            jSONObject.put("user_location", CityManager.getInstance(this.owner.getContext()).getSelectedCity());
            jSONObject.put("", QueryPriceTrackerStore.getQueryPriceTracker());
            arrayList.add(new NameValuePair("extra", jSONObject.toString()));
            arrayList.add(new NameValuePair("data_from", "dcd_lite_android"));
            // This method does not inspect the response string; the dialog decides whether the
            // submission succeeded.
            InquiryPriceDialog.postSubmitResult(this.owner, NetworkUtils2.request(-1, UrlConstants.COMMIT_INQUIRY_INFO_URL, arrayList));
        } catch (Exception unused) {
            this.owner.mainHandler.post(new DealerRequestFailedTask(this));
        }
    }
}

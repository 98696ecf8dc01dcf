/*
 * Submits an inquiry for a single recommended dealer tag. It uses series and car data from the
 * tapped DataBean and the phone and city from the inquiry dialog. Unlike DealerRequestTask, it
 * always sends no_vercode=1 and is_direct=1 and never adds a verification code. The response, the
 * view cast to TextView, and the bean go to InquiryPriceDialog.postRecommendResult. An exception
 * posts DealerTagFailureTask instead, which restores the view's tag.
 */
package com.ss.android.auto.view;

import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.model.SameLevelDealerModel;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.topic.network.UrlConstants;

import java.util.ArrayList;

import org.json.JSONObject;

final class DealerTagRequestTask extends ApiRequest {
    final SameLevelDealerModel.DataBean bean;
    final DealerTagClickListener clickListener;
    /**
     * Comma-joined dealer ids, prepared by DealerTagClickListener from the bean's dealer_ids.
     */
    final String dealerIds;
    /**
     * The view's tag as it was before the click listener cleared it; it is kept here so that a
     * failure can restore it.
     */
    final Object tag;
    final View view;

    DealerTagRequestTask(DealerTagClickListener clickListener, SameLevelDealerModel.DataBean bean, String dealerIds, View view, Object tag) {
        this.clickListener = clickListener;
        this.bean = bean;
        this.dealerIds = dealerIds;
        this.view = view;
        this.tag = tag;
    }

    @Override // com.ss.android.common.ApiRequest
    public final void run() {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new NameValuePair("series_id", this.bean.series_id));
            arrayList.add(new NameValuePair("series_name", this.bean.series_name));
            arrayList.add(new NameValuePair("user_name", ""));
            arrayList.add(new NameValuePair("phone", this.clickListener.owner.phoneNumber));
            arrayList.add(new NameValuePair("", this.bean.car_id));
            arrayList.add(new NameValuePair("", this.bean.car_name));
            arrayList.add(new NameValuePair("city_name", this.clickListener.owner.getSelectedCity()));
            arrayList.add(new NameValuePair("dealer_ids", this.dealerIds));
            arrayList.add(new NameValuePair("no_vercode", "1"));
            arrayList.add(new NameValuePair("is_direct", "1"));
            // Both flags are gated by config and are omitted entirely when their switches are off,
            // matching DealerRequestTask.
            if (MotorGarageConfig.getInstance().consultExchangeAb) {
                arrayList.add(new NameValuePair("exchange", "0"));
            }
            if (InquiryPriceDialog.isSmsConfigEnabled()) {
                arrayList.add(new NameValuePair("send_dealer_sms_msg", "1"));
            }
            // The query-price tracker read here was saved by DealerTagClickListener just before
            // this task started, so it reflects the recommendation entry point.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("", QueryPriceTrackerStore.getQueryPriceTracker());
            CityManager.getInstance(this.clickListener.owner.getContext());
            jSONObject.put("sys_location", CityManager.getAppCity());
            jSONObject.put("user_location", CityManager.getInstance(this.clickListener.owner.getContext()).getSelectedCity());
            arrayList.add(new NameValuePair("extra", jSONObject.toString()));
            arrayList.add(new NameValuePair("data_from", "dcd_lite_android"));
            // The cast relies on DealerTagClickListener having checked that the tapped view is a
            // TextView before starting this task.
            InquiryPriceDialog.postRecommendResult(this.clickListener.owner, NetworkUtils2.request(-1, UrlConstants.COMMIT_INQUIRY_INFO_URL, arrayList), (TextView) this.view, this.bean);
        } catch (Exception unused) {
            this.clickListener.owner.mainHandler.post(new DealerTagFailureTask(this));
        }
    }
}

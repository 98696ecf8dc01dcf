/*
 * Submits a price-inquiry form. It gathers the brand, series, car, user name, phone, city and
 * selected dealer ids into name/value pairs. It then adds entries that depend on remote config and
 * the activity's current UI state, and POSTs the list to the commit-inquiry URL. The raw response
 * is passed to the activity's handleQueryPriceResponse. Any exception while building or sending
 * instead posts a PriceErrorRunnable to the activity's mHandler.
 */
package com.ss.android.auto.activity;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.topic.network.UrlConstants;
import com.ss.android.util.ExtraInfoProvider;

import java.util.ArrayList;

import org.json.JSONObject;

final class DealerPriceQueryTask extends ApiRequest {
   final SugDealerPriceActivity activity;
   final String phone;
   final String userName;
   final String dealerIds;

   /**
    * The constructor takes userName before phone, so callers must pass them in that order.
    */
   DealerPriceQueryTask(SugDealerPriceActivity activity, String userName, String phone, String dealerIds) {
      this.activity = activity;
      this.userName = userName;
      this.phone = phone;
      this.dealerIds = dealerIds;
   }

   public final void run() {
      try {
         ArrayList params = new ArrayList();
         params.add(new NameValuePair("brand_name", this.activity.mBrandName));
         params.add(new NameValuePair("series_id", this.activity.mSeriesId));
         params.add(new NameValuePair("series_name", this.activity.mSeriesName));
         params.add(new NameValuePair("user_name", this.userName));
         params.add(new NameValuePair("phone", this.phone));
         params.add(new NameValuePair("", this.activity.mCarId));
         params.add(new NameValuePair("", this.activity.mCarName));
         params.add(new NameValuePair("city_name", CityManager.getInstance(this.activity.getApplicationContext()).getCity()));
         params.add(new NameValuePair("dealer_ids", this.dealerIds));
         // The exchange value is sent one-based: an mExchangeIndex of 0 goes out as "1".
         if (MotorGarageConfig.getInstance().consultExchangeAb) {
            params.add(new NameValuePair("exchange", "" + (this.activity.mExchangeIndex + 1)));
         }

         if (this.activity.needShowSms()) {
            params.add(new NameValuePair("send_dealer_sms_msg", "1"));
         }

         // The verification code is sent only while its input row is visible, and it is trimmed
         // first.
         if (ViewUtils.isVisible(this.activity.mRlAuthCode)) {
            params.add(new NameValuePair("vercode", this.activity.mEtAuthCode.getText().toString().trim()));
         }

         // Location and tracking data travel together as one JSON string under "extra", not as
         // separate pairs.
         JSONObject extra = new JSONObject();
         extra.put("", ExtraInfoProvider.getExtraInfo());
         CityManager.getInstance(this.activity);
         extra.put("sys_location", CityManager.getAppCity());
         CityManager cityManager = CityManager.getInstance(this.activity);
         extra.put("user_location", cityManager.getSelectedCity());
         extra.put("", QueryPriceTrackerStore.getQueryPriceTracker());
         params.add(new NameValuePair("extra", extra.toString()));
         params.add(new NameValuePair("data_from", "dcd_lite_android"));
         String response = NetworkUtils2.executePost(-1, UrlConstants.COMMIT_INQUIRY_INFO_URL, params);
         this.activity.handleQueryPriceResponse(response);
      } catch (Exception e) {
         // The failure toast and the failed-submit report run through mHandler, not on the thread
         // running this task.
         this.activity.mHandler.post(new PriceErrorRunnable(this));
      }

   }
}

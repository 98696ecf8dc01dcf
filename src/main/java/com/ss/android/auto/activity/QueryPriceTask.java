/*
 * Sends one price inquiry for a single car to a set of dealers. It builds the form parameters from
 * the dealer bean and from the user's name, phone and city held on the activity, sends them in a
 * blocking GET, and hands the raw response back to the activity. Any exception while building or
 * sending the request posts QueryPriceErrorRunnable to the activity's handler, which restores the
 * inquiry button.
 */
package com.ss.android.auto.activity;

import android.widget.TextView;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.model.SameLevelDealerModel;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.topic.network.UrlConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class QueryPriceTask extends ApiRequest {

  @Override
  public final void run() {
    try {
      List params = new ArrayList();
      params.add(new NameValuePair("series_id", this.dealerBean.series_id));
      params.add(new NameValuePair("series_name", this.dealerBean.series_name));
      params.add(new NameValuePair("user_name", this.activity.mUserName));
      params.add(new NameValuePair("phone", this.activity.mPhone));
      params.add(new NameValuePair("car_id", this.dealerBean.car_id));
      params.add(new NameValuePair("car_name", this.dealerBean.car_name));
      params.add(new NameValuePair("city_name", this.activity.mCityName));
      // dealerIds is passed through as given, so the caller sets its format.
      params.add(new NameValuePair("dealer_ids", this.dealerIds));
      params.add(new NameValuePair("no_vercode", "1"));
      if (MotorGarageConfig.getInstance().consultExchangeAb) {
        // The exchange index is sent one-based: index 0 becomes "1" and index 2 becomes "3". The
        // parameter is sent only when the remote config flag is on.
        params.add(new NameValuePair("exchange", this.activity.mExchangeIndex + 1 + ""));
      }
      if (this.activity.sendSms) {
        params.add(new NameValuePair("send_dealer_sms_msg", "1"));
      }
      // The extra parameter is a JSON object holding the tracking value, the app city and the
      // user-selected city, sent as one string.
      JSONObject json = new JSONObject();
      json.put("zt", QueryPriceTrackerStore.getQueryPriceTracker());
      CityManager.getInstance(this.activity);
      json.put("sys_location", CityManager.getAppCity());
      json.put("user_location", CityManager.getInstance(this.activity).getSelectedCity());
      params.add(new NameValuePair("extra", json.toString()));
      params.add(new NameValuePair("data_from", "dcd_lite_android"));
      // This network call blocks, so run must execute off the main thread.
      String response = NetworkUtils2.get(-1, UrlConstants.COMMIT_INQUIRY_INFO_URL, params);
      // The response goes back unparsed, together with the button, the position and the dealer, so
      // the activity can update that row.
      this.activity.handleQueryPriceResponse(response, this.priceView, this.position, this.dealerBean);
    } catch (Exception e) {
      this.activity.mHandler.post(new QueryPriceErrorRunnable(this));
    }
  }

  final SameLevelDealerModel.DataBean dealerBean;
  final String dealerIds;
  final CommitInquiryInfoWithDealerActivity activity;
  final int position;
  final TextView priceView;

  QueryPriceTask(CommitInquiryInfoWithDealerActivity activity, SameLevelDealerModel.DataBean dealerBean,
      String dealerIds, TextView priceView, int position) {
    super();
    this.activity = activity;
    this.dealerBean = dealerBean;
    this.dealerIds = dealerIds;
    this.priceView = priceView;
    this.position = position;
  }
}

/*
 * Sends a price inquiry as a form POST: the dealer page's car plus the user's name and phone. The
 * raw reply then goes to SpeDealerPriceActivity.handleQueryPriceResponse. Every value except the
 * name and phone is read from the activity when run executes, so the activity's fields and views
 * must be set by then. Any exception while building, sending or handling the request posts
 * QueryPriceFailureRunnable to the activity's mHandler.
 */
package com.ss.android.auto.activity;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.applog.AppLog;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.topic.network.UrlConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class SpeDealerQueryPriceTask extends ApiRequest {
    final String userName;
    final String userPhone;
    final SpeDealerPriceActivity activity;

    SpeDealerQueryPriceTask(SpeDealerPriceActivity activity, String userName, String userPhone) {
        this.activity = activity;
        this.userName = userName;
        this.userPhone = userPhone;
    }

    @Override
    public void run() {
        try {
            List<NameValuePair> params = new ArrayList();
            params.add(new NameValuePair("brand_name", this.activity.mBrandName));
            params.add(new NameValuePair("series_id", this.activity.mSeriesId));
            params.add(new NameValuePair("series_name", this.activity.mSeriesName));
            params.add(new NameValuePair("user_name", this.userName));
            params.add(new NameValuePair("phone", this.userPhone));
            params.add(new NameValuePair("", this.activity.mCarId));
            params.add(new NameValuePair("", this.activity.mCarName));
            // The city is read at send time, not when the task was made.
            params.add(new NameValuePair("city_name", CityManager.getInstance(this.activity.getApplicationContext()).getCity()));
            params.add(new NameValuePair("dealer_ids", this.activity.mDealerId));

            // The exchange choice is sent only while the consultExchangeAb switch is on, and it is
            // one-based: mExchangeIndex 0 sends "1".
            if (MotorGarageConfig.getInstance().consultExchangeAb) {
                params.add(new NameValuePair("exchange", "" + (this.activity.mExchangeIndex + 1)));
            }

            // When needShowSms is false, the SMS parameter is left out entirely.
            if (this.activity.needShowSms()) {
                params.add(new NameValuePair("send_dealer_sms_msg", "1"));
            }

            // The verification code is sent only while its row is visible, trimmed of surrounding
            // spaces.
            if (ViewUtils.isVisible(this.activity.mRlAuthCode)) {
                params.add(new NameValuePair("vercode", this.activity.mEtAuthCode.getText().toString().trim()));
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", AppLog.getVersionName());
            CityManager.getInstance(this.activity);
            // The extra JSON carries both the app city and the user's selected city, sent together
            // as one string parameter.
            jsonObject.put("sys_location", CityManager.getAppCity());
            jsonObject.put("user_location", CityManager.getInstance(this.activity).getSelectedCity());
            jsonObject.put("", QueryPriceTrackerStore.getQueryPriceTracker());
            params.add(new NameValuePair("extra", jsonObject.toString()));
            params.add(new NameValuePair("data_from", "dcd_lite_android"));
            // The POST returns its reply directly, and that reply goes straight to
            // handleQueryPriceResponse on this same thread.
            String result = NetworkUtils2.executePost(-1, UrlConstants.COMMIT_INQUIRY_INFO_URL, params);
            this.activity.handleQueryPriceResponse(result);
        } catch (Exception e) {
            // Posting through mHandler moves failure handling onto the handler's thread.
            this.activity.mHandler.post(new QueryPriceFailureRunnable(this));
        }
    }
}

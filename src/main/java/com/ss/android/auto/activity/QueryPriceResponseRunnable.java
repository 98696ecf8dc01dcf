/*
 * Main-thread handler for the dealer price inquiry response. It shows the outcome to the user,
 * restores the inquiry button when the inquiry did not succeed, and reports the outcome for the
 * given dealer and row. A response counts as a success only when message is "success", a data
 * object is present, and data.result is the string "true". Every failure path resets the button
 * text and re-enables the button.
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.auto.model.SameLevelDealerModel;
import com.ss.android.autoprice.R;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryPriceResponseRunnable implements Runnable {
    @Override
    public final void run() {
        // A null or empty body shows the generic qs error string instead of the inquiry-failed
        // text.
        if(TextUtils.isEmpty(this.responseJson)) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.qs), Toast.LENGTH_SHORT).show();
            this.priceView.setText("立即询价");
            this.priceView.setEnabled(true);
            this.activity.reportSeamLevelCar(false, this.dealerBean, this.position);
        } else {
            try {
                JSONObject json = new JSONObject(this.responseJson);
                // A message other than "success", including a missing one that optString returns
                // as empty, counts as a failed inquiry.
                if(!"success".equals(json.optString("message"))) {
                    Toast.makeText(this.activity.getApplicationContext(), "询价失败", Toast.LENGTH_SHORT).show();
                    this.priceView.setText("立即询价");
                    this.priceView.setEnabled(true);
                    this.activity.reportSeamLevelCar(false, this.dealerBean, this.position);
                    return;
                }

                JSONObject dataJson = json.optJSONObject("data");
                if(dataJson == null) {
                    Toast.makeText(this.activity.getApplicationContext(), "询价失败", Toast.LENGTH_SHORT).show();
                    this.priceView.setText("立即询价");
                    this.priceView.setEnabled(true);
                    this.activity.reportSeamLevelCar(false, this.dealerBean, this.position);
                    return;
                }

                String result = dataJson.optString("result");
                // The result must be the exact string "true"; a JSON boolean true also passes
                // because optString turns it into "true".
                if(!TextUtils.isEmpty(result) && result.equals("true")) {
                    this.activity.showAskSuccessToast("询价成功", "经销商会为您回电");
                    // On success the button is left as it is; only the failure paths restore its
                    // label and enabled state.
                    this.activity.reportSeamLevelCar(true, this.dealerBean, this.position);
                } else {
                    // This branch resets the button but makes no reportSeamLevelCar call, unlike
                    // the other failure branches.
                    Toast.makeText(this.activity.getApplicationContext(), "询价失败", Toast.LENGTH_SHORT).show();
                    this.priceView.setText("立即询价");
                    this.priceView.setEnabled(true);
                }
            } catch (JSONException e) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.qs), Toast.LENGTH_SHORT).show();
                this.priceView.setText("立即询价");
                this.priceView.setEnabled(true);
                this.activity.reportSeamLevelCar(false, this.dealerBean, this.position);
            }

        }
    }

    QueryPriceResponseRunnable(CommitInquiryInfoWithDealerActivity activity, String responseJson, TextView priceView, SameLevelDealerModel.DataBean dealerBean, int position) {
        this.activity = activity;
        this.responseJson = responseJson;
        this.priceView = priceView;
        this.dealerBean = dealerBean;
        this.position = position;
    }

    final SameLevelDealerModel.DataBean dealerBean;
    final CommitInquiryInfoWithDealerActivity activity;
    final int position;
    final TextView priceView;
    final String responseJson;
}

/*
 * Reads the inquiry submit response and decides where the price activity goes next. An empty body
 * or a JSON parse error shows the R.string.qs toast. A non-"success" message, a missing data
 * object, a vercode_status of 2 or a result other than "true" shows a toast instead. A
 * vercode_status of 1 calls showAuthCodeView. Each of these paths reports
 * reportSubmitClickEvent(false). On success the submit is reported and saved, and the user is then
 * sent on to the dealer inquiry screen or to CommitInquiryInfoActivity, or shown a closing dialog.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.autoprice.R;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.theme.ThemeHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class PriceResponseHandler implements Runnable {
   final SugDealerPriceActivity activity;
   final String response;

   PriceResponseHandler(SugDealerPriceActivity activity, String response) {
      this.activity = activity;
      this.response = response;
   }

   public final void run() {
      if (TextUtils.isEmpty(this.response)) {
         DealerHelper.showToast(this.activity.getResources().getString(R.string.qs));
         this.activity.reportSubmitClickEvent(false);
      } else {
         try {
            JSONObject json = new JSONObject(this.response);
            if (!"success".equals(json.optString("message"))) {
               DealerHelper.showToast("");
               this.activity.reportSubmitClickEvent(false);
               return;
            }

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
               // vercode_status defaults to 0 when absent, which falls through to the result
               // check.
               int verCodeStatus = data.optInt("vercode_status", 0);
               if (verCodeStatus == 1) {
                  this.activity.reportSubmitClickEvent(false);
                  this.activity.showAuthCodeView();
                  return;
               }

               if (verCodeStatus == 2) {
                  DealerHelper.showToast("");
                  this.activity.reportSubmitClickEvent(false);
                  return;
               }

               String result = data.optString("result");
               // Only the exact string "true" passes; optString also turns a JSON boolean true
               // into "true".
               if (TextUtils.isEmpty(result) || !result.equals("true")) {
                  DealerHelper.showToast("");
                  this.activity.reportSubmitClickEvent(false);
                  return;
               }

               // The success report and saveSubmitInfo run before any navigation, so they happen
               // on all three success routes.
               this.activity.reportSubmitClickEvent(true);
               this.activity.saveSubmitInfo();
               // The flag must be the exact string "1". A missing key gives "" and moves on to the
               // next route.
               String sameLevel = data.optString("same_level_series_dealer");
               if (!TextUtils.isEmpty(sameLevel) && sameLevel.equals("1")) {
                  String name = this.activity.mEtName.getText().toString().trim();
                  String phone = this.activity.mEtPhone.getText().toString().trim();
                  SugDealerPriceActivity current;
                  // A masked phone number is replaced by the stored one
                  if (phone.contains("*")) {
                     current = this.activity;
                     current.startActivity(CommitInquiryInfoWithDealerActivity.createIntent(this.activity, this.activity.mSeriesId, this.activity.mSeriesName, name, current.getLocationPhoneNum(), this.activity.mExchangeIndex, this.activity.needShowSms()));
                  } else {
                     this.activity.startActivity(CommitInquiryInfoWithDealerActivity.createIntent(this.activity, this.activity.mSeriesId, this.activity.mSeriesName, name, phone, this.activity.mExchangeIndex, this.activity.needShowSms()));
                  }

                  // Finishing after starting the next screen takes the price form off the back
                  // stack.
                  this.activity.finish();
                  return;
               }

               // isGoToInquiryCommit looks at the full raw response, which is also passed on as
               // the "response" extra. Request code 5 identifies this result when it comes back to
               // the activity.
               if (this.activity.isGoToInquiryCommit(this.response)) {
                  Intent intent = new Intent(this.activity, CommitInquiryInfoActivity.class);
                  intent.putExtra("response", this.response);
                  this.activity.startActivityForResult(intent, 5);
                  return;
               }

               AppData.getInstance();
               AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(this.activity);
               builder.setTitle(this.activity.getResources().getString(R.string.o9));
               builder.setMessage(this.activity.getResources().getString(R.string.o5));
               builder.setPositiveButton(this.activity.getResources().getString(R.string.o3), new DismissClickListener(this));
               // The dialog is not cancelable, so it can only be left through its button, which
               // finishes the activity through DismissClickListener.
               builder.setCancelable(false);
               builder.show();
               return;
            }

            // Reached when "data" is missing or is not a JSON object.
            DealerHelper.showToast("");
            this.activity.reportSubmitClickEvent(false);
         } catch (JSONException e) {
            DealerHelper.showToast(this.activity.getResources().getString(R.string.qs));
            this.activity.reportSubmitClickEvent(false);
         }

      }
   }
}

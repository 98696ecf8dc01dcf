/*
 * Handles the server reply to an inquiry submission. It first re-enables submit clicks, then
 * branches on the JSON. An empty body, malformed JSON or a non-success message shows a toast and
 * reports failure. On success, verification-code status 1 shows the code input and status 2 shows
 * a toast. A "true" result saves the input and starts CommitInquiryInfoWithDealerActivity; any
 * other result shows a dialog whose button finishes the activity.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.autoprice.R;
import com.ss.android.theme.ThemeHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitResponseRunnable implements Runnable {
    final String responseJson;
    final SpeDealerPriceActivity activity;

    SubmitResponseRunnable(SpeDealerPriceActivity activity, String responseJson) {
        this.activity = activity;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        // Set before any branch, so every early return still leaves the submit button clickable.
        this.activity.mCanSubmitClick = true;

        if (TextUtils.isEmpty(this.responseJson)) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.qs), Toast.LENGTH_SHORT).show();
            this.activity.reportSubmitClickEvent(false);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(this.responseJson);
            String message = jsonObject.optString("message");
            JSONObject data;

            if ("success".equals(message)) {
                data = jsonObject.optJSONObject("data");

                // A "success" reply without a data object is treated as a failure.
                if (data == null) {
                    Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    this.activity.reportSubmitClickEvent(false);
                    return;
                }

                // 1: a verification code has to be entered first
                int status = data.optInt("vercode_status", 0);
                if (status == 1) {
                    this.activity.reportSubmitClickEvent(false);
                    this.activity.showAuthCodeView();
                    return;
                }
                // Any status other than 1 or 2, including the default 0 when the key is missing,
                // goes on to the result check.
                if (status == 2) {
                    DealerHelper.showToast("");
                    this.activity.reportSubmitClickEvent(false);
                    return;
                }
                String resultVal = data.optString("result");
                // Only the exact string "true" counts as success; a missing value, "false" or
                // anything else falls through to the dialog.
                if (!TextUtils.isEmpty(resultVal) && resultVal.equals("true")) {
                    this.activity.reportSubmitClickEvent(true);
                    this.activity.saveSubmitInfo();

                    String userName = this.activity.mEtName.getText().toString().trim();
                    String userPhone = this.activity.mEtPhone.getText().toString().trim();

                    // a masked number is replaced by the stored one
                    if (userPhone.contains("*")) {
                        userPhone = this.activity.getLocationPhoneNum();
                    }
                    // The next screen receives the series, the trimmed name and phone,
                    // mExchangeIndex and needShowSms's result; finishing afterwards closes this
                    // form.
                    Intent intent = CommitInquiryInfoWithDealerActivity.createIntent(this.activity, this.activity.mSeriesId, this.activity.mSeriesName,
                            userName, userPhone, this.activity.mExchangeIndex, this.activity.needShowSms());
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                }
                // The dialog is skipped when the activity is already finishing. It cannot be
                // cancelled, so only its button, which finishes the activity, closes it.
                if (!this.activity.isFinishing()) {
                    AppData.getInstance();
                    com.ss.android.common.dialog.AlertDialogHelper.CommonDialogBuilder builder2 = ThemeHelper.newDialogBuilder(activity);
                    builder2.setTitle(activity.getResources().getString(R.string.o9));
                    builder2.setMessage(activity.getResources().getString(R.string.o5));
                    builder2.setPositiveButton(activity.getResources().getString(R.string.o3), new FinishDialogClickListener(this));
                    builder2.setCancelable(false);
                    builder2.show();
                }
                return;
            }
            // For any message other than "success", the message itself is the toast text.
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            this.activity.reportSubmitClickEvent(false);
        } catch (JSONException e) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.qs), Toast.LENGTH_SHORT).show();
            this.activity.mCanSubmitClick = true;
            this.activity.reportSubmitClickEvent(false);
        }
    }
}

/*
 * Builds the inquiry submission from the dialog's state when its submit button is clicked. A click
 * event is reported first. The typed phone is then resolved if it is masked, the verification code
 * is read if its row shows, and tracker and location extras are packed into JSON. Everything is
 * handed to the dialog's submit listener in one positional call, so the argument order must match
 * that listener. Dialog fields are read at click time, so they must be set before the button can
 * be pressed.
 */
package com.ss.android.article.base.ui;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit handler for the inquiry dialog. It reports the click, then passes the phone, the optional
 * verification code, a network flag and JSON extras to the dialog's submit listener.
 */
final class DealerInquirySubmitClickListener implements View.OnClickListener {
    final DealerInquiryDialog dialog;

    DealerInquirySubmitClickListener(DealerInquiryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The event is reported before the listener check, so it is sent even when no submit
        // listener is set.
        new EventClick()
                .obj_id("order_dealer_submit")
                .car_series_name(dialog.carSeriesName)
                .car_series_id(dialog.carSeriesId)
                .group_id(dialog.groupId)
                .page_id(GlobalStatManager.getCurPageId())
                .demand_id("100839")
                .addSingleParam("path", DealerInquiryDialog.getPagePath(dialog))
                .addSingleParam("other_inquiry_button", dialog.otherInquiry? "1" : "0")
                .report();
        // Nothing after the report runs without a listener: no masked number is resolved or saved.
        if (dialog.submitListener != null) {
            // Trimming keeps surrounding spaces away from the listener and from the masking check;
            // e.g. " 12**34 " becomes "12**34", which counts as masked.
            String input = dialog.inputView.getText().toString().trim();
            // Input containing "*" is treated as a masked number.
            boolean masked = input.contains("*");
            String phone = input;
            if (masked) {
                // A masked number is resolved first; a resolved number is stored and submitted.
                input = dialog.resolveMaskedPhone(input);
                phone = input;
                if (!TextUtils.isEmpty(input)) {
                    DealerHelper.getInstance().savePhone(input);
                } else {
                    // If resolution gives nothing, the number kept by DealerHelper is submitted
                    // instead of the masked text.
                    phone = DealerHelper.getLocalPhoneNum(dialog.getContext());
                }
            }

            String code = null;
            // The code is read only while phoneLayout is visible. Otherwise null is submitted.
            if (UiUtils.isVisible(dialog.phoneLayout)) {
                code = dialog.codeInput.getText().toString().trim();
            }

            boolean networkAvailable = DealerInquiryDialog.isNetworkAvailable();
            // Network availability is sent as the string "1" or "0".
            String valStr = "0";
            if (networkAvailable) {
                valStr = "1";
            }

            // Stays empty if building the JSON throws.
            String extra = "";

            // The tracker, the app city and the selected city go under "zt", "sys_location" and
            // "user_location". A null value leaves its key out, so extra holds at most these three
            // keys.
            try {
                JSONObject json = new JSONObject();
                json.put("zt", QueryPriceTrackerStore.getQueryPriceTracker());
                CityManager.getInstance(dialog.getContext());
                json.put("sys_location", CityManager.getAppCity());
                json.put("user_location", CityManager.getInstance(dialog.getContext()).getSelectedCity());
                extra = json.toString();
            } catch (JSONException e) {
            }

            // The dialog goes first, then the dealer, source and series fields, and then the phone
            // as resolved above. A fixed client string, the channel and the group follow, then the
            // code (possibly null), the network flag and the JSON extras.
            dialog.submitListener.onSubmit(dialog,
                    dialog.dealerId,
                    dialog.sourceName,
                    dialog.carSeriesName,
                    dialog.carSeriesId, phone,
                    "dcd_lite_android",
                    dialog.channel,
                    dialog.groupId, code, valStr, extra);
        }
    }
}

/*
 * Opens the dealer price page with series and dealer extras; a null context makes the call do
 * nothing.
 */
package com.ss.android.auto.dealer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.auto.activity.SpeDealerPriceActivity;
import com.ss.android.event.BasicEventField;

/**
 * Opens the inquiry page of one dealer for a car series (no car model chosen yet).
 */
public final class InquiryNavigator {
    private InquiryNavigator() {
    }

    public static void startInquiry(Context context, String seriesId, String seriesName, String dealerId,
                                    String dealerName, String prePagePosition) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SpeDealerPriceActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("dealer_id", dealerId);
        intent.putExtra("dealer_name", dealerName);
        // The series goes in again under the BasicEventField keys, beside the previous page
        // position.
        intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, seriesName);
        intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, prePagePosition);
        // A non-Activity context, such as the application, has no task to join, so the new page
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Helps pages call a phone number. dial opens the system dialer directly, while call first shows a
 * confirm dialog, then logs a dealer_phone_call event and passes the number to the page's
 * listener.
 */
package com.ss.android.article.base.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.event.EventCommon;

/**
 * Phone calls to dealers and advertisers: a call is confirmed in a dialog and then handed to the
 * page, which dials once it may.
 */
public final class PhoneCallHelper {

    /**
     * Gets the number to dial once the user confirmed the call.
     */
    public interface PhoneCallListener {
        void onCallPhone(String tel);
    }

    private PhoneCallHelper() {
    }

    /**
     * Opens the dialer with the number filled in; the user starts the call there.
     */
    public static void dial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; the tel: scheme
        // makes the dialer treat the text as a number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks the user to confirm the call to a dealer of a car series; a confirmed call is logged
     * and handed to the listener.
     */
    public static void call(Context context, final String phone, final String pageId, final String seriesId,
                            final String seriesName, final String subTab, final PhoneCallListener listener) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(phone)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The event is reported on every confirm, even when no listener is given.
                        new EventCommon("dealer_phone_call").page_id(pageId).car_series_id(seriesId)
                                .car_series_name(seriesName).sub_tab(subTab).report();
                        if (listener != null) {
                            listener.onCallPhone(phone);
                        }
                    }
                })
                .show();
    }
}

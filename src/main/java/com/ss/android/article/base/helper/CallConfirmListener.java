/*
 * Positive-button handler of the call dialog: it hands the number to the caller's OnCallListener,
 * or opens the system dialer when none was given. It then reports a "拨打" click event with the same
 * fields as the cancel handler and dismisses the dialog.
 */
package com.ss.android.article.base.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.event.EventClick;

final class CallConfirmListener implements DialogInterface.OnClickListener {

    final CallDialogHelper.OnCallListener callback;
    final String phone;
    final Context context;
    final String pageId;
    final String carSeriesId;
    final String carSeriesName;
    final String subTab;

    CallConfirmListener(CallDialogHelper.OnCallListener l, String p, Context c, String pi, String ci, String fi, String sb) {
        callback = l;
        phone = p;
        context = c;
        pageId = pi;
        carSeriesId = ci;
        carSeriesName = fi;
        subTab = sb;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in and does not
        // place the call; context must be able to start an activity here.
        if (callback == null) {
            Intent i2 = new Intent();
            i2.setAction("android.intent.action.DIAL");
            i2.setData(Uri.parse("tel:" + phone));
            context.startActivity(i2);
        } else {
            callback.onCall(phone);
        }
        // The event is reported on both paths, after the dialer or the callback.
        new EventClick().page_id(pageId).obj_id("phone_consult_alert_item").demand_id("100442")
                .obj_text("拨打").car_series_id(carSeriesId).car_series_name(carSeriesName)
                .sub_tab(subTab).report();
        dialogInterface.dismiss();
    }

}

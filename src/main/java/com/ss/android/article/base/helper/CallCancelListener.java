/*
 * Negative-button handler of the call dialog: it reports a click on "phone_consult_alert_item"
 * with the text "取消" and the page and car series fields, then dismisses the dialog.
 */
package com.ss.android.article.base.helper;

import android.content.DialogInterface;

import com.ss.android.event.EventClick;

final class CallCancelListener implements DialogInterface.OnClickListener {

    final String pageId;
    final String carSeriesId;
    final String carSeriesName;
    final String subTab;

    /**
     * CallDialogHelper passes its from argument as fi, so that value is reported as
     * car_series_name.
     */
    CallCancelListener(String pi, String ci, String fi, String sb) {
        pageId = pi;
        carSeriesId = ci;
        carSeriesName = fi;
        subTab = sb;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        new EventClick().page_id(pageId).obj_id("phone_consult_alert_item").demand_id("100442")
                .obj_text("取消").car_series_id(carSeriesId).car_series_name(carSeriesName)
                .sub_tab(subTab).report();
        dialogInterface.dismiss();
    }

}

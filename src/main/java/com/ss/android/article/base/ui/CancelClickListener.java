/*
 * Handles the cancel button of a DealerInquiryDialog: it reports an "order_dealer_cancel" click
 * event tagged with the dialog's car series and the current page, then dismisses the dialog.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class CancelClickListener implements View.OnClickListener {
    final DealerInquiryDialog dialog;
    CancelClickListener(DealerInquiryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        (new EventClick())
                .obj_id("order_dealer_cancel")
                .car_series_name(dialog.carSeriesName)
                .car_series_id(dialog.carSeriesId)
                .page_id(GlobalStatManager.getCurPageId())
                .demand_id("100840")
                .report();
        // Dismissal comes after the report, so the event is sent with the dialog's values.
        dialog.dismiss();
    }
}

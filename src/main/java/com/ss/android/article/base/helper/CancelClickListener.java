/*
 * Cancel-button handler for the location-change dialog: it only reports a click event tagged with
 * the earlier city and leaves the selected city unchanged.
 */
package com.ss.android.article.base.helper;

import android.content.DialogInterface;

import com.ss.android.event.EventClick;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final LocationChangeTask task;

    CancelClickListener(LocationChangeTask taskProvider) {
        this.task = taskProvider;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        new EventClick().
                obj_id("location_changed_dialog_cancel").addSingleParam("before_location_city", this.task.previousCity).demand_id("103436").report();
    }
}

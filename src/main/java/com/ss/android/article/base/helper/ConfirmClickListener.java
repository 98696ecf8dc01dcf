/*
 * Confirm-button handler for the location-change dialog: it reports the click with the earlier
 * city, then makes the task's located city the selected city.
 */
package com.ss.android.article.base.helper;

import android.content.DialogInterface;

import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.event.EventClick;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * The task whose previousCity is reported and whose city becomes the selection.
     */
    final LocationChangeTask task;

    ConfirmClickListener(LocationChangeTask taskProvider) {
        this.task = taskProvider;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        new EventClick().obj_id("location_changed_dialog_confirm").addSingleParam("before_location_city", this.task.previousCity).demand_id("103436").report();
        CityManager.getInstance(BaseApplication.getApplication()).setSelectedCity(this.task.city);
    }
}

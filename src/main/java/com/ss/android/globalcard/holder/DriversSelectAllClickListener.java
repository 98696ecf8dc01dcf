/*
 * Click handler for the drivers select-all card. It opens the model's open_url through the
 * app-utils callback, using the clicked row's context. It then logs a recommended_forum_all event
 * with the model's series id and name, motor id and motor type.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;

final class DriversSelectAllClickListener implements View.OnClickListener {
    final DriversSelectAllItem item;
    final DriversSelectAllItem.Holder holder;

    DriversSelectAllClickListener(DriversSelectAllItem item, DriversSelectAllItem.Holder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(this.holder.itemView.getContext(), this.item.mModel.open_url);
        // All model fields are read when the tap happens, so the event carries whatever the item's
        // model holds at that moment.
        GlobalCardModuleCallbacks.getEventCallback().logEventExtended("recommended_forum_all", this.item.mModel.getSeriesId(), this.item.mModel.getSeriesName(), "101662", this.item.mModel.getMotorId(), String.valueOf(this.item.mModel.motorType));
    }
}

/*
 * Dismiss listener for the price card's choice dialog that sets the model's clickChoicePos back to
 * -1 whenever the dialog closes, whatever closed it.
 */
package com.ss.android.garage.fragment;

import android.content.DialogInterface;

import com.ss.android.garage.item_model.CarPriceSelectModel;

final class ChoicePosResetListener implements DialogInterface.OnDismissListener {
    final CarPriceSelectModel carPriceModel;
    final GarageFragment fragment;

    ChoicePosResetListener(GarageFragment fragment, CarPriceSelectModel carPriceSelectModel) {
        this.fragment = fragment;
        this.carPriceModel = carPriceSelectModel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.carPriceModel.clickChoicePos = -1;
    }
}

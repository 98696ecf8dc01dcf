/*
 * Wraps one GarageCarModel reference in a public, reassignable field set by the constructor.
 */
package com.ss.android.garage.event;

import com.ss.android.garage.item_model.GarageCarModel;

public final class CarModelEvent {
    public GarageCarModel carModel;

    public CarModelEvent(GarageCarModel carModel) {
        this.carModel = carModel;
    }
}

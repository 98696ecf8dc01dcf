/*
 * Parcelable creator that rebuilds GarageComponentsModel objects from a Parcel and sizes typed
 * arrays for them.
 */
package com.ss.android.garage.item_model;

import android.os.Parcel;
import android.os.Parcelable;

final class GarageComponentsModelCreator implements Parcelable.Creator {

    GarageComponentsModelCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new GarageComponentsModel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GarageComponentsModel(parcel);
    }
}

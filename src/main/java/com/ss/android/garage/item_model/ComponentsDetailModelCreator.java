/*
 * Parcelable creator that rebuilds ComponentsDetailModel objects from a Parcel and sizes typed
 * arrays for them.
 */
package com.ss.android.garage.item_model;

import android.os.Parcel;
import android.os.Parcelable;

final class ComponentsDetailModelCreator implements Parcelable.Creator {

    ComponentsDetailModelCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new ComponentsDetailModel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ComponentsDetailModel(parcel);
    }
}

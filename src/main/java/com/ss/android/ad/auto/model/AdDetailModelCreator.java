/*
 * Unparcels AdDetailModel by calling its protected Parcel constructor, which is reachable from the
 * same package; newArray allocates a typed array.
 */
package com.ss.android.ad.auto.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AdDetailModelCreator implements Parcelable.Creator<AdDetailModel> {
    @Override
    public final AdDetailModel createFromParcel(Parcel parcel) {
        return new AdDetailModel(parcel);
    }

    @Override
    public final AdDetailModel[] newArray(int size) {
        return new AdDetailModel[size];
    }
}

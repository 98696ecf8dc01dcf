/*
 * Parcelable.Creator behind MotorCardEntry.CREATOR; it rebuilds an entry through the parcel
 * constructor and allocates typed arrays.
 */
package com.ss.android.article.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MotorCardCreator implements Parcelable.Creator {
    @Override
    public final MotorCardEntry createFromParcel(Parcel parcel) {
        return new MotorCardEntry(parcel);
    }

    @Override
    public final MotorCardEntry[] newArray(int size) {
        return new MotorCardEntry[size];
    }
}

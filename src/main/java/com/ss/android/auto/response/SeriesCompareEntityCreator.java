/*
 * Rebuilds SeriesCompareEntity objects from a Parcel through its Parcel constructor, and allocates
 * typed arrays of it for Android.
 */
package com.ss.android.auto.response;

import android.os.Parcel;
import android.os.Parcelable;

final class SeriesCompareEntityCreator implements Parcelable.Creator {
    public final Object[] newArray(int i) {
        return new SeriesCompareEntity[i];
    }

    public final Object createFromParcel(Parcel parcel) {
        return new SeriesCompareEntity(parcel);
    }
}

/*
 * Rebuilds SeriesCompareEntity.SeriesBean objects from a Parcel through its Parcel constructor,
 * and allocates SeriesBean arrays; SeriesBean.CREATOR points here.
 */
package com.ss.android.auto.response;

import android.os.Parcel;
import android.os.Parcelable;

final class SeriesBeanCreator implements Parcelable.Creator {
    public final Object[] newArray(int i) {
        return new SeriesCompareEntity.SeriesBean[i];
    }

    public final Object createFromParcel(Parcel parcel) {
        return new SeriesCompareEntity.SeriesBean(parcel);
    }
}

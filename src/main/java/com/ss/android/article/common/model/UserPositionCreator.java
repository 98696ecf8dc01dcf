/*
 * Rebuilds UserPosition objects from a Parcel through their Parcel constructor and allocates typed
 * UserPosition arrays for Android's Parcelable machinery.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserPositionCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int paramInt) {
        return new UserPosition[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        return new UserPosition(paramParcel);
    }
}

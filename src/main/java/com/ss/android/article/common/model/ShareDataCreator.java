/*
 * Rebuilds ShareData objects from a Parcel through their Parcel constructor and allocates typed
 * ShareData arrays for Android's Parcelable machinery.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareDataCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int paramInt) {
        return new ShareData[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        return new ShareData(paramParcel);
    }
}

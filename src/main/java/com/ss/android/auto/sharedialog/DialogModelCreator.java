/*
 * Rebuilds DialogModel from a parcel through its protected constructor and allocates typed
 * DialogModel arrays for parceled lists.
 */
package com.ss.android.auto.sharedialog;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogModelCreator implements Parcelable.Creator {
    public final Object[] newArray(final int size) {
        return new DialogModel[size];
    }

    public final Object createFromParcel(final Parcel parcel) {
        return new DialogModel(parcel);
    }
}

/*
 * Rebuilds ConcernHomeHeadResponse objects from a Parcel through its Parcel constructor, and
 * allocates typed arrays of it for Android.
 */
package com.ss.android.auto.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ConcernHomeHeadResponseCreator implements Parcelable.Creator {
    public final Object[] newArray(int i) {
        return new ConcernHomeHeadResponse[i];
    }

    public final Object createFromParcel(Parcel parcel) {
        return new ConcernHomeHeadResponse(parcel);
    }
}

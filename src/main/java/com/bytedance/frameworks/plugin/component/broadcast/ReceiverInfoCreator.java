/*
 * Rebuilds ReceiverInfo from a Parcel through its Parcel constructor for the CREATOR field, and
 * allocates ReceiverInfo arrays of the requested size.
 */
package com.bytedance.frameworks.plugin.component.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

final class ReceiverInfoCreator implements Parcelable.Creator {
    @Override
    public final ReceiverInfo[] newArray(int i) {
        return new ReceiverInfo[i];
    }

    @Override
    public final ReceiverInfo createFromParcel(Parcel parcel) {
        return new ReceiverInfo(parcel);
    }
}

/*
 * Rebuilds Image objects from a Parcel through Image's parcel constructor, and creates typed
 * arrays for them.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCreator implements Parcelable.Creator {
    ImageCreator() {
    }

    @Override
    public final Image[] newArray(int size) {
        return new Image[size];
    }

    @Override
    public final Image createFromParcel(Parcel parcel) {
        return new Image(parcel);
    }
}

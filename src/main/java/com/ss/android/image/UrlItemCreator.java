/*
 * Rebuilds Image.UrlItem objects from a Parcel through UrlItem's parcel constructor, and creates
 * typed arrays for them.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;

final class UrlItemCreator implements Parcelable.Creator {
    UrlItemCreator() {
    }

    @Override
    public final Image.UrlItem[] newArray(int size) {
        return new Image.UrlItem[size];
    }

    @Override
    public final Image.UrlItem createFromParcel(Parcel parcel) {
        return new Image.UrlItem(parcel);
    }
}

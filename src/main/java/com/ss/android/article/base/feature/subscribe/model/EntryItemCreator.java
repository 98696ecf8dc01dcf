/*
 * Parcelable creator behind EntryItem.CREATOR. It builds each item through the parcel constructor,
 * which bypasses the obtain cache, and allocates typed arrays.
 */
package com.ss.android.article.base.feature.subscribe.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EntryItemCreator implements Parcelable.Creator<EntryItem> {
    EntryItemCreator() {
    }

    public final EntryItem[] newArray(int n) {
        return new EntryItem[n];
    }

    public final EntryItem createFromParcel(Parcel parcel) {
        return new EntryItem(parcel);
    }
}

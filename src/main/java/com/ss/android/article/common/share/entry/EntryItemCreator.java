/*
 * Serves as EntryItem.CREATOR, rebuilding items through the protected Parcel constructor, so those
 * items bypass obtain, and making EntryItem arrays.
 */
package com.ss.android.article.common.share.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class EntryItemCreator implements Parcelable.Creator {
    EntryItemCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new EntryItem[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new EntryItem(source);
    }
}

/*
 * Creator for CategoryTabStrip.SavedState: each parcel goes to the SavedState parcel constructor,
 * and arrays are made with the requested size.
 */
package com.ss.android.article.base.feature.category.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the tab strip's saved state from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<CategoryTabStrip.SavedState> {

    @Override
    public final CategoryTabStrip.SavedState createFromParcel(Parcel parcel) {
        return new CategoryTabStrip.SavedState(parcel);
    }

    @Override
    public final CategoryTabStrip.SavedState[] newArray(int size) {
        // The slots of the new array start out null.
        return new CategoryTabStrip.SavedState[size];
    }
}

/*
 * Parcelable factory that rebuilds TTCJPayDiscount objects from a Parcel through its Parcel
 * constructor and allocates typed arrays.
 */
package com.android.ttcjpaysdk.cjdata;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscountCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TTCJPayDiscount[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new TTCJPayDiscount(source);
    }
}

/*
 * Rebuilds BinderParcel instances from a Parcel through its Parcel constructor, and creates
 * BinderParcel arrays of the requested size.
 */
package com.bytedance.frameworks.plugin.core;

import android.os.Parcel;
import android.os.Parcelable;

final class BinderParcelCreator implements Parcelable.Creator {
    @Override
    public final BinderParcel[] newArray(int size) {
        return new BinderParcel[size];
    }

    @Override
    public final BinderParcel createFromParcel(Parcel source) {
        return new BinderParcel(source);
    }
}

/*
 * Wraps an IBinder so it can travel inside a Bundle. writeToParcel writes it as a strong binder,
 * and the Parcel constructor reads it back, with BinderParcelCreator serving as CREATOR.
 */
package com.bytedance.frameworks.plugin.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

class BinderParcel implements Parcelable {
    public static final Parcelable.Creator<BinderParcel> CREATOR = new BinderParcelCreator();

    private final IBinder mBinder;

    BinderParcel(Parcel parcel) {
        mBinder = parcel.readStrongBinder();
    }

    BinderParcel(IBinder binder) {
        mBinder = binder;
    }

    IBinder getBinder() {
        return mBinder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(mBinder);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

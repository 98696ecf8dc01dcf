/*
 * Parcelable creator for UserAuthModel. createFromParcel delegates to the protected Parcel
 * constructor, and newArray returns an empty array of the requested size.
 */
package com.ss.android.article.base.feature.account;

import android.os.Parcel;
import android.os.Parcelable;

final class UserAuthModelCreator implements Parcelable.Creator<UserAuthModel> {
    @Override
    public final UserAuthModel[] newArray(int size) {
        return new UserAuthModel[size];
    }

    @Override
    public final UserAuthModel createFromParcel(Parcel source) {
        return new UserAuthModel(source);
    }
}

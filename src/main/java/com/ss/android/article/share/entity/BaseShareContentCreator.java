/*
 * Parcelable creator for BaseShareContent: it builds each instance through the Parcel constructor
 * and allocates typed arrays.
 */
package com.ss.android.article.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseShareContentCreator implements Parcelable.Creator<BaseShareContent> {
    public final BaseShareContent[] newArray(int size) {
        return new BaseShareContent[size];
    }

    public final BaseShareContent createFromParcel(Parcel in) {
        return new BaseShareContent(in);
    }
}

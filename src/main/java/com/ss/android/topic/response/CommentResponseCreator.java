/*
 * Rebuilds CommentResponse objects from a Parcel and builds typed arrays of them for Android's
 * Parcelable machinery.
 */
package com.ss.android.topic.response;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentResponseCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new CommentResponse[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommentResponse(parcel);
    }
}

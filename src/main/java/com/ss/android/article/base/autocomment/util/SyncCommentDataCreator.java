/*
 * Rebuilds SyncCommentData objects from a Parcel for the CREATOR field, reading each field in the
 * order writeToParcel wrote it.
 */
package com.ss.android.article.base.autocomment.util;

import android.os.Parcel;
import android.os.Parcelable;

final class SyncCommentDataCreator  implements Parcelable.Creator<SyncCommentData>
{
    public final SyncCommentData[] newArray(int size)
    {
        return new SyncCommentData[size];
    }

    public final SyncCommentData createFromParcel(Parcel parcel)
    {
        SyncCommentData retval = new SyncCommentData();

        // Reads mirror writeToParcel: five strings, then two ints, in the same order.
        retval.id = parcel.readString();
        retval.content = parcel.readString();
        retval.name = parcel.readString();
        retval.userId = parcel.readString();
        retval.subId = parcel.readString();
        retval.ispgcauthor = parcel.readInt();
        retval.operation = parcel.readInt();

        return retval;
    }
}

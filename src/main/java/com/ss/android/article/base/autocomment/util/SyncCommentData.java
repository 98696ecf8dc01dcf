/*
 * Parcelable comment record. writeToParcel writes its fields in a fixed order, and
 * SyncCommentDataCreator, exposed as CREATOR, reads them back in that same order.
 */
package com.ss.android.article.base.autocomment.util;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncCommentData implements Parcelable
{
    public String id;
    public String content; //内容
    public String name;    //评论者
    public String userId;  //评论者id
    public String subId;
    public int ispgcauthor;//是否是作者
    public int operation;

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // The write order must match createFromParcel exactly. Reordering or adding a field here
        // without the same change there shifts every later value.
        parcel.writeString(id);
        parcel.writeString(content);
        parcel.writeString(name);
        parcel.writeString(userId);
        parcel.writeString(subId);
        parcel.writeInt(ispgcauthor);
        parcel.writeInt(operation);
    }

    public static final Parcelable.Creator<SyncCommentData> CREATOR = new SyncCommentDataCreator();

}

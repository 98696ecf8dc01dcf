/*
 * Holds a start and end position plus a schema string, filled from JSON by Gson through the
 * serialized names, and passed between Android components as a Parcelable.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserPosition implements Parcelable {

    public static final Parcelable.Creator<UserPosition> CREATOR = new UserPositionCreator();

    @SerializedName("start")
    public int mStart;

    @SerializedName("end")
    public int mEnd;

    @SerializedName("schema")
    public String mSchema;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mStart);
        dest.writeInt(this.mEnd);
        dest.writeString(this.mSchema);
    }

    public UserPosition() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; reordering either side would
     * misread the two ints and the string.
     */
    protected UserPosition(Parcel in) {
        this.mStart = in.readInt();
        this.mEnd = in.readInt();
        this.mSchema = in.readString();
    }
}

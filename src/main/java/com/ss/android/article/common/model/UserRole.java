/*
 * Holds a role name and a display type and writes both to a Parcel, encoding the enum as its
 * ordinal number.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRole implements Parcelable {

    public static final Parcelable.Creator<UserRole> CREATOR = new UserRoleCreator();

    public String mRoleName;

    public UserRoleDisplayType mDisplayType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRoleName);
        // -1 marks a missing display type
        dest.writeInt(this.mDisplayType == null ? -1 : this.mDisplayType.ordinal());
    }

    public UserRole() {
    }

    protected UserRole(Parcel in) {
        this.mRoleName = in.readString();
        int tmpMDisplayType = in.readInt();
        // Maps -1 back to null and any other value to the enum constant at that ordinal, so writer
        // and reader must share the same constant order.
        this.mDisplayType = tmpMDisplayType == -1 ? null : UserRoleDisplayType.values()[tmpMDisplayType];
    }
}

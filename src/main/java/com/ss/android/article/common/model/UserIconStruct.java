/*
 * Parcelable role icon: an image plus the action URL it leads to.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.image.Image;

public class UserIconStruct implements Parcelable {
    public Image icon_url;
    public String action_url;

    /**
     * The only constructor, so instances come from a Parcel through CREATOR; the icon is read with
     * Image's class loader and may be null.
     */
    protected UserIconStruct(Parcel in) {
        icon_url = in.readParcelable(Image.class.getClassLoader());
        action_url = in.readString();
    }

    public static final Creator<UserIconStruct> CREATOR = new UserIconStructCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(icon_url, flags);
        dest.writeString(action_url);
    }
}

/*
 * A bean ready for both Gson and Parcel. The annotations map the server keys avatar_url, name and
 * description, and the Parcel code moves the same three strings between screens.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The editable part of a user profile: avatar, name and description, as the server sends it in
 * the audit info.
 */
public class UserModel implements Parcelable {
    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("name")
    private String userName;

    @SerializedName("description")
    private String description;

    public UserModel() {
    }

    /**
     * Reads in the order writeToParcel writes: avatar, then name, then description. A new field
     * must be added at the same position in both methods.
     */
    protected UserModel(Parcel in) {
        this.avatarUrl = in.readString();
        this.userName = in.readString();
        this.description = in.readString();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatarUrl);
        dest.writeString(this.userName);
        dest.writeString(this.description);
    }

    /**
     * Android looks up this static CREATOR to rebuild a UserModel from a Parcel; newArray only
     * sizes an empty array.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public final UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public final UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}

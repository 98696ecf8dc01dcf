/*
 * Media record that Gson fills from JSON and that is passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the three fields in the same order (id,
 * name, avatar URL), because a parcel stores values by position and carries no field tags.
 */
package com.ss.android.account.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The media (publisher page) a user owns, as sent in the user info's "media" object.
 */
public class Media implements Parcelable {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar_url")
    private String avatarUrl;

    public Media() {
    }

    /**
     * The read order must mirror writeToParcel; a new field has to be added at the same position
     * in both methods, or every later value is read into the wrong field.
     */
    protected Media(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.avatarUrl = parcel.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.avatarUrl);
    }

    /**
     * Required by Parcelable; every unmarshalled instance comes from the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public final Media createFromParcel(Parcel parcel) {
            return new Media(parcel);
        }

        @Override
        public final Media[] newArray(int size) {
            return new Media[size];
        }
    };
}

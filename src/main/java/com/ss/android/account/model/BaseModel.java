/*
 * Shared base giving each account model a Gson-filled description and the matching Parcel read and
 * write.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the account models that are passed between screens in a Parcel, with the server's
 * description; subclasses write their own fields after calling super.writeToParcel and read them
 * back after super(in).
 */
public abstract class BaseModel implements Parcelable {
    /**
     * The server's message about the model, shown to the user when present.
     */
    @SerializedName("description")
    private String description;

    public BaseModel() {
    }

    protected BaseModel(Parcel in) {
        // Must stay the first read, matching writeToParcel, because subclass fields follow it in
        // the same Parcel.
        this.description = in.readString();
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

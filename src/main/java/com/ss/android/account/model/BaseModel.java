package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the account models that are passed between screens in a Parcel; subclasses write their
 * own fields after calling super.writeToParcel and read them back after super(in).
 */
public abstract class BaseModel implements Parcelable {

    public BaseModel() {
    }

    protected BaseModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

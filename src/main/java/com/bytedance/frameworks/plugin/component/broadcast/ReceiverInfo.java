/*
 * Parcelable pair of a receiver name and its IntentFilter list, written by writeToParcel and read
 * back through ReceiverInfoCreator.
 */
package com.bytedance.frameworks.plugin.component.broadcast;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiverInfo implements Parcelable {

    public static final Parcelable.Creator<ReceiverInfo> CREATOR = new ReceiverInfoCreator();

    public String name = "";
    public List<IntentFilter> intentFilters = new ArrayList<>();

    /**
     * Reads in the same order writeToParcel writes, name first and then filters. readList appends
     * into the empty list made by the field initializer.
     */
    public ReceiverInfo(Parcel parcel) {
        name = parcel.readString();
        parcel.readList(intentFilters, IntentFilter.class.getClassLoader());
    }

    /**
     * A null or empty name keeps the empty-string default, and a null or empty list keeps the
     * default list. A non-empty list is stored as the same object.
     */
    public ReceiverInfo(String name, List<IntentFilter> filters) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }

        if (filters != null && filters.size() > 0) {
            intentFilters = filters;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeList(intentFilters);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Pairs a Concern with a subtitle, an open URL, a new-post count and two state flags, and carries
 * them across processes as a Parcelable. Equality and hashing go through the wrapped Concern, so
 * two items match when their concerns have the same id.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity class in which aggregates a Concern, a subTitle and a Open Url for starting a Activity.
 */
public class ConcernItem implements Parcelable {
    public static final Creator<ConcernItem> CREATOR = new ConcernItemCreator();
    public Concern mConcern;
    public String mSubTitle;
    public boolean isNewly;
    public boolean isManaging;
    public String mOpenUrl;
    public int mNewPostCount;

    public ConcernItem() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, and the two methods must change
     * together.
     */
    protected ConcernItem(Parcel in) {
        mConcern = in.readParcelable(Concern.class.getClassLoader());
        mNewPostCount = in.readInt();
        // Booleans are carried as bytes, where any nonzero byte reads back as true.
        isNewly = in.readByte() != 0;
        isManaging = in.readByte() != 0;
        mSubTitle = in.readString();
        mOpenUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mConcern, flags);
        dest.writeInt(mNewPostCount);
        dest.writeByte((byte) (isNewly ? 1 : 0));
        dest.writeByte((byte) (isManaging ? 1 : 0));
        dest.writeString(mSubTitle);
        dest.writeString(mOpenUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the Concern is compared, so the subtitle, URL, count and flags are ignored. Two items
     * that both have a null concern are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConcernItem item = (ConcernItem) o;
        return mConcern != null ? mConcern.equals(item.mConcern) : item.mConcern == null;
    }

    /**
     * Uses the Concern hash, or 0 when the Concern is null, to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return mConcern != null ? mConcern.hashCode() : 0;
    }

}

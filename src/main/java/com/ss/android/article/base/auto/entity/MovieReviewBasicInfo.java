/*
 * Holds four review values as strings: a rate, a second rate, a douban rate and a participant
 * count. Gson fills them through the SerializedName keys. The class is Parcelable, but its parcel
 * methods read and write nothing.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MovieReviewBasicInfo implements Parcelable {
    public static final Creator<MovieReviewBasicInfo> CREATOR = new MovieReviewBasicInfoCreator();
    /**
     * Gson maps the JSON key named in each annotation onto the field under it, whatever the field
     * is called.
     */
    @SerializedName("rate")
    public String mRate;
    @SerializedName("imdb_rate")
    public String mBbdRate;
    @SerializedName("douban_rate")
    public String mDoubanRate;
    @SerializedName("participant_count")
    public String mParticipantCount;

    public MovieReviewBasicInfo() {
    }

    /**
     * Reads nothing, matching writeToParcel, so all four fields are null after a parcel round
     * trip.
     */
    protected MovieReviewBasicInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

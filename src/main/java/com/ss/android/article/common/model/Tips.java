/*
 * Tip banner record mapped from JSON keys that can travel in a Parcel or through Java
 * serialization. Its Parcel constructor and writeToParcel must agree on field order.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tips implements Parcelable,Serializable {

    //tips id
    @SerializedName("tip_id")
    public long mId;
    //广告 id
    @SerializedName("ad_id")
    public long mAdId;
    //Tips 文案数据
    @SerializedName("display_info")
    public String mDisplayInfo;
    //Tips 文案展示时长
    @SerializedName("display_duration")
    public int mDisplayDuration;
    //Tips 点击之后的跳转 schema
    @SerializedName("open_url")
    public String mOpenUrl;

    /**
     * Fixed so that serialized tips keep deserializing after compatible changes to this class.
     */
    private static final long serialVersionUID = -3386565038573538231L;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Order is id, ad id, display text, duration, open URL; the constructor below reads them
        // back in the same sequence.
        dest.writeLong(this.mId);
        dest.writeLong(this.mAdId);
        dest.writeString(this.mDisplayInfo);
        dest.writeInt(this.mDisplayDuration);
        dest.writeString(this.mOpenUrl);
    }

    /**
     * No-argument constructor; all fields start at 0 or null until set.
     */
    public Tips() {
    }

    protected Tips(Parcel in) {
        this.mId = in.readLong();
        this.mAdId = in.readLong();
        this.mDisplayInfo = in.readString();
        this.mDisplayDuration = in.readInt();
        this.mOpenUrl = in.readString();
    }

    public static final Parcelable.Creator<Tips> CREATOR = new TipsCreator();
}

/*
 * Bundles an ad's article ids, video details and advertiser name and avatar into a Parcelable, so
 * it can travel through an Android Parcel. Builder collects the values in three groups, and
 * build() passes them to the public constructor. writeToParcel and the Parcel constructor must use
 * the same field order. CREATOR, backed by AdDetailModelCreator, calls that constructor when
 * unparceling.
 */
package com.ss.android.ad.auto.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdDetailModel implements Parcelable {

    public long groupId;
    public long itemId;
    public int aggrType;
    public String categoryName;

    public String videoId;
    public String videoCover;
    public int videoWidth;
    public int videoHeight;
    public String videoTitle;

    public String adUserName;
    public String adAvatarUrl;

    /**
     * Copies all eleven values as given, with no checks; Builder.build passes its fields in this
     * order.
     */
    public AdDetailModel(long groupId, long itemId, int aggrType, String categoryName, String videoId, String videoCover, int videoWidth, int videoHeight, String videoTitle, String adUserName, String adAvatarUrl) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.aggrType = aggrType;
        this.categoryName = categoryName;
        this.videoId = videoId;
        this.videoCover = videoCover;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoTitle = videoTitle;
        this.adUserName = adUserName;
        this.adAvatarUrl = adAvatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.groupId);
        dest.writeLong(this.itemId);
        dest.writeInt(this.aggrType);
        dest.writeString(this.categoryName);
        dest.writeString(this.videoId);
        dest.writeString(this.videoCover);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeString(this.videoTitle);
        dest.writeString(this.adUserName);
        dest.writeString(this.adAvatarUrl);
    }

    /**
     * Reads the values back in exactly the writeToParcel order, and readString returns null for
     * strings that were written as null.
     */
    protected AdDetailModel(Parcel in) {
        this.groupId = in.readLong();
        this.itemId = in.readLong();
        this.aggrType = in.readInt();
        this.categoryName = in.readString();
        this.videoId = in.readString();
        this.videoCover = in.readString();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.videoTitle = in.readString();
        this.adUserName = in.readString();
        this.adAvatarUrl = in.readString();
    }

    /**
     * Static Creator that Android looks up by name to rebuild instances from a Parcel.
     */
    public static final Creator<AdDetailModel> CREATOR = new AdDetailModelCreator();

    /**
     * Unset fields keep Java defaults, 0 for numbers and null for strings, so build() works after
     * any subset of the setters. Each setter returns this for chaining, and calling a setter again
     * overwrites its earlier values.
     */
    public static class Builder {
        private long groupId;
        private long itemId;
        private int aggrType;
        private String categoryName;

        private String videoId;
        private String videoCover;
        private int videoWidth;
        private int videoHeight;
        private String videoTitle;

        public String adUserName;
        public String adAvatarUrl;

        public Builder setArticleInfo(long groupId, long itemId, int aggrType, String categoryName) {
            this.groupId = groupId;
            this.itemId = itemId;
            this.aggrType = aggrType;
            this.categoryName = categoryName;
            return this;
        }

        public Builder setVideoInfo(String videoId, String videoCover, int videoWidth, int videoHeight, String videoTitle) {
            this.videoId = videoId;
            this.videoCover = videoCover;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoTitle = videoTitle;
            return this;
        }

        public Builder setUserInfo(String adUserName, String adAvatarUrl) {
            this.adUserName = adUserName;
            this.adAvatarUrl = adAvatarUrl;
            return this;
        }

        public AdDetailModel build() {
            return new AdDetailModel(groupId, itemId, aggrType, categoryName, videoId, videoCover, videoWidth, videoHeight, videoTitle, adUserName, adAvatarUrl);
        }
    }
}

/*
 * Holds one linked external account of a user as a plain data object that Gson fills from
 * snake_case JSON keys and that Android can pass between components as a Parcelable. Fields can be
 * set through the all-argument constructor, the setters, or the with* methods. The with* methods
 * assign the same fields but return this, so calls can be chained. writeToParcel and the Parcel
 * constructor must stay in step, each handling the seven fields in one fixed order, and CREATOR is
 * how Android reaches that constructor.
 */
package com.ss.android.account.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConnectModel implements Parcelable {

    /**
     * Boxed Long rather than long, so a key that is missing or null in the JSON stays null instead
     * of reading as 0; the same holds for expiresIn and expiredTime.
     */
    @SerializedName("user_id")
    private Long userId;

    @SerializedName("platform_screen_name")
    private String platformScreenName;

    @SerializedName("expires_in")
    private Long expiresIn;

    @SerializedName("profile_image_url")
    private String profileImageUrl;

    @SerializedName("platform")
    private String platform;

    @SerializedName("expired_time")
    private Long expiredTime;

    @SerializedName("platform_uid")
    private String platformUid;

    /**
     * Gson can build instances through this no-argument constructor, leaving every field null
     * until it assigns the keys present in the JSON.
     */
    public ConnectModel() {
    }

    /**
     * Assigns every field as given; any argument may be null.
     */
    public ConnectModel(Long userId, String platformScreenName, Long expiresIn, String profileImageUrl, String platform, Long expiredTime, String platformUid) {
        this.userId = userId;
        this.platformScreenName = platformScreenName;
        this.expiresIn = expiresIn;
        this.profileImageUrl = profileImageUrl;
        this.platform = platform;
        this.expiredTime = expiredTime;
        this.platformUid = platformUid;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Same effect as setUserId but returns this, e.g. new
     * ConnectModel().withUserId(1L).withPlatform(p); the instance is changed in place, not copied.
     */
    public ConnectModel withUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public String getPlatformScreenName() {
        return platformScreenName;
    }

    public void setPlatformScreenName(String platformScreenName) {
        this.platformScreenName = platformScreenName;
    }

    public ConnectModel withPlatformScreenName(String platformScreenName) {
        this.platformScreenName = platformScreenName;
        return this;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public ConnectModel withExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
        return this;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public ConnectModel withProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public ConnectModel withPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public Long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public ConnectModel withExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
        return this;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public void setPlatformUid(String platformUid) {
        this.platformUid = platformUid;
    }

    public ConnectModel withPlatformUid(String platformUid) {
        this.platformUid = platformUid;
        return this;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * writeValue keeps a null userId, expiresIn or expiredTime as null. Null strings are written
     * and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must match the read order of ConnectModel(Parcel)
        parcel.writeValue(this.userId);
        parcel.writeString(this.platformScreenName);
        parcel.writeValue(this.expiresIn);
        parcel.writeString(this.profileImageUrl);
        parcel.writeString(this.platform);
        parcel.writeValue(this.expiredTime);
        parcel.writeString(this.platformUid);
    }

    /**
     * Fields are restored in exactly the order writeToParcel wrote them. The Long fields come
     * back null if they were absent in the source JSON.
     */
    protected ConnectModel(Parcel parcel) {
        // readValue reads the type tag that writeValue wrote and returns a Long, or null for a
        // null tag, which is why the cast works for both cases.
        this.userId = (Long) parcel.readValue(Long.class.getClassLoader());
        this.platformScreenName = parcel.readString();
        this.expiresIn = (Long) parcel.readValue(Long.class.getClassLoader());
        this.profileImageUrl = parcel.readString();
        this.platform = parcel.readString();
        this.expiredTime = (Long) parcel.readValue(Long.class.getClassLoader());
        this.platformUid = parcel.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a ConnectModel, including
     * each element of a list that UserInfoModel writes with writeList.
     */
    public static final Parcelable.Creator<ConnectModel> CREATOR = new Parcelable.Creator<ConnectModel>() {
        @Override
        public final ConnectModel createFromParcel(Parcel parcel) {
            return new ConnectModel(parcel);
        }

        @Override
        public final ConnectModel[] newArray(int i) {
            // Every slot of the returned array is null.
            return new ConnectModel[i];
        }
    };
}

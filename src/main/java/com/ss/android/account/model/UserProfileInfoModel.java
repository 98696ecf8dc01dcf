/*
 * Holds a profile's display text and four name/value counters: recent visits, followers,
 * followings and dongtai. Gson fills them from JSON through the SerializedName keys, and they are
 * carried between Android components as a Parcelable. parse turns an org.json object into its text
 * form and hands it to Gson, which sets the private fields by reflection rather than through the
 * setters. The nested UserProfileInfoBaseModel keeps each counter's label and value as strings, so
 * callers get the text as sent, with no numeric conversion.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 用户计数模型
 */
public class UserProfileInfoModel implements Parcelable {

    @SerializedName("show_info")
    private String showInfo;//展示给用户看的信息

    @SerializedName("visit_count_recent")
    private UserProfileInfoBaseModel visitCountRecentModel;//最近来访次数

    @SerializedName("followers_count")
    private UserProfileInfoBaseModel followersCountModel;//粉丝数

    @SerializedName("followings_count")
    private UserProfileInfoBaseModel followingsCountModel;//关注数

    @SerializedName("dongtai_count")
    private UserProfileInfoBaseModel dongTaiCountModel;//动态数

    public String getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public UserProfileInfoBaseModel getFollowingsCountModel() {
        return followingsCountModel;
    }

    public void setFollowingsCountModel(UserProfileInfoBaseModel followingsCountModel) {
        this.followingsCountModel = followingsCountModel;
    }

    public UserProfileInfoBaseModel getFollowersCountModel() {
        return followersCountModel;
    }

    public void setFollowersCountModel(UserProfileInfoBaseModel followersCountModel) {
        this.followersCountModel = followersCountModel;
    }

    public UserProfileInfoBaseModel getVisitCountRecentModel() {
        return visitCountRecentModel;
    }

    public void setVisitCountRecentModel(UserProfileInfoBaseModel visitCountRecentModel) {
        this.visitCountRecentModel = visitCountRecentModel;
    }

    public UserProfileInfoBaseModel getDongTaiCountModel() {
        return dongTaiCountModel;
    }

    public void setDongTaiCountModel(UserProfileInfoBaseModel dongTaiCountModel) {
        this.dongTaiCountModel = dongTaiCountModel;
    }

    /**
     * A counter pair of label and value, both kept as raw strings; either one stays null when the
     * JSON omits it.
     */
    public static class UserProfileInfoBaseModel implements Parcelable{
        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Name is written before value, matching the reads in the Parcel constructor.
            dest.writeString(this.name);
            dest.writeString(this.value);
        }

        public UserProfileInfoBaseModel() {
        }

        protected UserProfileInfoBaseModel(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<UserProfileInfoBaseModel> CREATOR = new Parcelable.Creator<UserProfileInfoBaseModel>() {
            @Override
            public final UserProfileInfoBaseModel createFromParcel(Parcel source) {
                return new UserProfileInfoBaseModel(source);
            }

            @Override
            public final UserProfileInfoBaseModel[] newArray(int size) {
                return new UserProfileInfoBaseModel[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showInfo);
        // The Parcel order here (followers, followings, visits, dongtai) differs from the field
        // declaration order. The Parcel constructor reads in this same order, so both must change
        // together.
        dest.writeParcelable(this.followersCountModel,flags);
        dest.writeParcelable(this.followingsCountModel,flags);
        dest.writeParcelable(this.visitCountRecentModel,flags);
        dest.writeParcelable(this.dongTaiCountModel,flags);
    }

    public UserProfileInfoModel() {
    }

    /**
     * Reads showInfo, then the four counters in write order; each readParcelable returns null when
     * that counter was null on write.
     */
    protected UserProfileInfoModel(Parcel in) {
        this.showInfo = in.readString();
        this.followersCountModel = in.readParcelable(
                UserProfileInfoBaseModel.class.getClassLoader());
        this.followingsCountModel = in.readParcelable(
                UserProfileInfoBaseModel.class.getClassLoader());
        this.visitCountRecentModel = in.readParcelable(
                UserProfileInfoBaseModel.class.getClassLoader());
        this.dongTaiCountModel = in.readParcelable(
                UserProfileInfoBaseModel.class.getClassLoader());
    }

    /**
     * The creator Android uses to rebuild instances; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<UserProfileInfoModel> CREATOR = new Parcelable.Creator<UserProfileInfoModel>() {
        @Override
        public final UserProfileInfoModel createFromParcel(Parcel source) {
            return new UserProfileInfoModel(source);
        }

        @Override
        public final UserProfileInfoModel[] newArray(int size) {
            return new UserProfileInfoModel[size];
        }
    };


    /**
     * data must be non-null, because toString is called on it directly.
     */
    public static UserProfileInfoModel parse(JSONObject data){
        Gson gson = new Gson();
        // The TypeToken yields the plain class type here, since UserProfileInfoModel takes no type
        // parameters.
        Type type = new TypeToken<UserProfileInfoModel>() {}.getType();
        // The object goes through its JSON text. Keys with no matching SerializedName are ignored
        // by Gson, and missing keys leave their fields null.
        return gson.fromJson(data.toString(), type);
    }

}

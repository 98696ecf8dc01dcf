/*
 * Holds a forum record (id, name, description, image URLs, counters, schema, share URL and follow
 * state) and moves it between components as a Parcelable. The Parcel constructor and writeToParcel
 * must list the fields in the same order, which here differs from the order of the declarations.
 * Share helpers return the name as the title, the description as the content and mShareUrl as the
 * URL. The QQ share image setting is read from app settings on each call and is not stored in the
 * record.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;

public class Forum implements Parcelable {
    public static final Creator<Forum> CREATOR = new ForumCreator();
    public String getAvatarUrl(){
        return null;
    };
    public long getFollowCount() {
        return mFollowCount;
    }

    /**
     * The forum name serves as the share title.
     */
    public String getShareTitle() {
        return mName;
    }

    public long mId;
    public String mName;
    public String mDesc;
    public String mBannerUrl;
    public String mAvatarUrl;
    public String mIntrodutionUrl;
    public long mFollowCount;
    public long mPostCount;
    public String mSchema;
    public  String mShareUrl;
    public boolean isFollowed;
    public int mShowEtStatus;
    public long mArticleCount;

    public Forum() {
    }

    /**
     * The parcel order is id, name, desc, banner, avatar, intro URL, follow count, post count,
     * followed flag, share URL, status, article count and schema. It must match writeToParcel
     * exactly.
     */
    protected Forum(Parcel in) {
        mId = in.readLong();
        mName = in.readString();
        mDesc = in.readString();
        mBannerUrl = in.readString();
        mAvatarUrl = in.readString();
        mIntrodutionUrl = in.readString();
        mFollowCount = in.readLong();
        mPostCount = in.readLong();
        // The follow flag is carried as a byte, where any nonzero value means followed.
        isFollowed = in.readByte() != 0;
        mShareUrl = in.readString();
        mShowEtStatus = in.readInt();
        mArticleCount = in.readLong();
        mSchema = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeString(mDesc);
        dest.writeString(mBannerUrl);
        dest.writeString(mAvatarUrl);
        dest.writeString(mIntrodutionUrl);
        dest.writeLong(mFollowCount);
        dest.writeLong(mPostCount);
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeString(mShareUrl);
        dest.writeInt(mShowEtStatus);
        dest.writeLong(mArticleCount);
        dest.writeString(mSchema);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The forum description serves as the share text.
     */
    public String getShareContent() {
        return mDesc;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    /**
     * Reads the current setting through the application context each time, so its value can change
     * between calls.
     */
    public int getUseImage4QQShare() {
        return AppSettings2.getInstance(MainProcessApp.getAppContext()).useImageQqShare.value.intValue();
    }

    public long getId() {
        return mId;
    }

}

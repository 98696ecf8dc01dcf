/*
 * Carries Q&A data (title, series and motor ids, category, source fields, local image paths and
 * invited user ids) between Android components as a Parcelable. The Parcel constructor, used by
 * CREATOR, reads values in the same order writeToParcel writes them, and that order differs from
 * the field declaration order, so both methods must be edited together.
 */
package com.ss.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 问答相关数据
 */
public class WenDaInfo implements Parcelable{
    public String series_id;                 // 系列ID
    public ArrayList<String> localImageList;  //本地图片list
    public String title;
    public int motor_tag;
    public String source_from;
    public String source_v2;
    public String category_name;

    public String enter_from;

    public ArrayList<String> inviteUserIds; //邀请的用户id
    public String motor_id;

    public String uniquePageId;

    /**
     * Unlike the public fields, reached through isSyncToWeitoutiao and its setter; parceled as 1
     * or 0.
     */
    private boolean isSyncToWeitoutiao;

    public WenDaInfo() {

    }

    /**
     * source_v2 is read after inviteUserIds, not beside source_from; keep this sequence aligned
     * with writeToParcel.
     */
    protected WenDaInfo(Parcel in) {
        series_id = in.readString();
        localImageList = in.createStringArrayList();
        title = in.readString();
        motor_tag = in.readInt();
        source_from = in.readString();
        enter_from = in.readString();
        motor_id = in.readString();
        category_name = in.readString();
        inviteUserIds = in.createStringArrayList();
        source_v2 = in.readString();
        uniquePageId = in.readString();
        // Any int other than 1 reads as false.
        isSyncToWeitoutiao = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.series_id);
        dest.writeStringList(this.localImageList);
        dest.writeString(this.title);
        dest.writeInt(this.motor_tag);
        dest.writeString(this.source_from);
        dest.writeString(this.enter_from);
        dest.writeString(this.motor_id);
        dest.writeString(this.category_name);
        dest.writeStringList(this.inviteUserIds);
        dest.writeString(this.source_v2);
        dest.writeString(this.uniquePageId);
        dest.writeInt(isSyncToWeitoutiao ? 1: 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WenDaInfo> CREATOR = new Parcelable.Creator<WenDaInfo>() {
        @Override
        public WenDaInfo createFromParcel(Parcel source) {
            return new WenDaInfo(source);
        }

        @Override
        public WenDaInfo[] newArray(int size) {
            return new WenDaInfo[size];
        }
    };

    public boolean isSyncToWeitoutiao() {
        return isSyncToWeitoutiao;
    }

    public void setSyncToWeitoutiao(boolean syncToWeitoutiao) {
        isSyncToWeitoutiao = syncToWeitoutiao;
    }
}

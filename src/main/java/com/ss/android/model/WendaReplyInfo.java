/*
 * Carries a reply's group id, text, local image paths and upload result as a Parcelable, with
 * public fields and no logic beyond marshalling. The Parcel constructor reads the four values in
 * the order writeToParcel writes them.
 */
package com.ss.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WendaReplyInfo implements Parcelable {
    public String group_id;
    public String content;
    public ArrayList<String> localImageList;
    /**
     * A single String, unlike the list of local paths, so it is parceled with writeString.
     */
    public String uploadResultImageList;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.content);
        dest.writeStringList(this.localImageList);
        dest.writeString(this.uploadResultImageList);
    }

    public WendaReplyInfo() {

    }

    protected WendaReplyInfo(Parcel in) {
        this.group_id = in.readString();
        this.content = in.readString();
        this.localImageList = in.createStringArrayList();
        this.uploadResultImageList = in.readString();
    }

    public static final Creator<WendaReplyInfo> CREATOR = new Creator<WendaReplyInfo>() {
        @Override
        public WendaReplyInfo createFromParcel(Parcel source) {
            return new WendaReplyInfo(source);
        }

        @Override
        public WendaReplyInfo[] newArray(int size) {
            return new WendaReplyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

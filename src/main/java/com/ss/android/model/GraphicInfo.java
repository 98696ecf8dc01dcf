/*
 * Carries the data of one piece of user content with series, user, device, activity and thread
 * fields, a list of local image paths and an upload result string. It is Parcelable: writeToParcel
 * writes each field in one fixed order and the Parcel constructor reads them back in that same
 * order, so both must change together. The sync flag is private and reached only through its
 * getter and setter.
 */
package com.ss.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GraphicInfo implements Parcelable {

    public String source_from;
    public String series_id;
    public String series_name;
    public String series_icon;
    public String motor_id;
    public String content;
    public String user_id;
    public String device_id;
    public ArrayList<String> localImageList;
    /**
     * A single String rather than a list, parcelled with writeString.
     */
    public String uploadResultImageList;

    public String activity_id;
    public String act_name;

    public String source_v2;
    public long thread_id;

    public String uniquePageId;
    /**
     * Parcelled as an int, 1 for true and 0 for false.
     */
    private boolean isSyncToWeitoutiao;

    /**
     * Leaves every reference field null, thread_id 0 and the sync flag false.
     */
    public GraphicInfo() {

    }

    protected GraphicInfo(Parcel in) {
        source_from = in.readString();
        series_id = in.readString();
        series_name = in.readString();
        series_icon = in.readString();
        motor_id = in.readString();
        content = in.readString();
        user_id = in.readString();
        device_id = in.readString();
        localImageList = in.createStringArrayList();
        uploadResultImageList = in.readString();
        activity_id = in.readString();
        act_name = in.readString();
        source_v2 = in.readString();
        // thread_id is the one long in the sequence; it must be read at the same position it was
        // written.
        thread_id = in.readLong();
        uniquePageId = in.readString();
        // Only the value 1 reads back as true; any other int gives false.
        this.isSyncToWeitoutiao = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source_from);
        dest.writeString(series_id);
        dest.writeString(series_name);
        dest.writeString(series_icon);
        dest.writeString(motor_id);
        dest.writeString(content);
        dest.writeString(user_id);
        dest.writeString(device_id);
        dest.writeStringList(localImageList);
        dest.writeString(uploadResultImageList);
        dest.writeString(activity_id);
        dest.writeString(act_name);
        dest.writeString(source_v2);
        dest.writeLong(thread_id);
        dest.writeString(uniquePageId);
        dest.writeInt(this.isSyncToWeitoutiao ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSyncToWeitoutiao() {
        return isSyncToWeitoutiao;
    }

    public void setSyncToWeitoutiao(boolean syncToWeitoutiao) {
        isSyncToWeitoutiao = syncToWeitoutiao;
    }

    public static final Creator<GraphicInfo> CREATOR = new Creator<GraphicInfo>() {
        @Override
        public GraphicInfo createFromParcel(Parcel in) {
            return new GraphicInfo(in);
        }

        @Override
        public GraphicInfo[] newArray(int size) {
            return new GraphicInfo[size];
        }
    };
}

/*
 * Bundles a post's source, series, text, user, device and image data as a Parcelable bean with
 * public fields. writeToParcel and the Parcel constructor walk the fields in the same fixed order,
 * which acts as the wire format, and CREATOR rebuilds instances through that constructor.
 */
package com.ss.android.auto.repluginprovidedjar.globalbean.mediamaker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GraphicInfo implements Parcelable {
    public String source_from;
    public String series_id;
    public String content;
    public String user_id;
    public String device_id;
    public ArrayList<String> localImageList;
    /**
     * A single String, unlike the local image list, so any list of upload results has to be
     * encoded inside it by the caller.
     */
    public String uploadResultImageList;

    public GraphicInfo() {
    }

    protected GraphicInfo(Parcel in) {
        source_from = in.readString();
        series_id = in.readString();
        content = in.readString();
        user_id = in.readString();
        device_id = in.readString();
        // Pairs with writeStringList. A null list is written with length -1 and read back as null,
        // while an empty list comes back as an empty ArrayList.
        localImageList = in.createStringArrayList();
        uploadResultImageList = in.readString();
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them. Moving one line
     * without the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source_from);
        dest.writeString(series_id);
        dest.writeString(content);
        dest.writeString(user_id);
        dest.writeString(device_id);
        dest.writeStringList(localImageList);
        dest.writeString(uploadResultImageList);
    }

    @Override
    public int describeContents() {
        return 0;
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

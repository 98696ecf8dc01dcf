/*
 * Holds the title, description and picture URL of one component card, and can be written to and
 * rebuilt from a Parcel. createItem turns it into a ComponentsDetailItem.
 */
package com.ss.android.garage.item_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class ComponentsDetailModel extends SimpleModel implements Parcelable {
    public String pic_title;
    public String pic_desc;
    public String pic_url;

    public ComponentsDetailModel(String pic_title, String pic_desc, String pic_url) {
        this.pic_title = pic_title;
        this.pic_desc = pic_desc;
        this.pic_url = pic_url;
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them. Changing one order
     * without the other would swap the fields.
     */
    protected ComponentsDetailModel(Parcel in) {
        pic_title = in.readString();
        pic_desc = in.readString();
        pic_url = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<ComponentsDetailModel> CREATOR = new ComponentsDetailModelCreator();

    @Override
    public SimpleItem createItem(boolean animate) {
        return new ComponentsDetailItem(this, animate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic_title);
        dest.writeString(pic_desc);
        dest.writeString(pic_url);
    }
}

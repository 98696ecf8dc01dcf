/*
 * Carries a full-screen image URL, a list of color picture entries, a click index, and a series
 * name and id between Android components as a Parcelable. Writing happens in writeToParcel here,
 * and reading happens in FullScreenBeanCreator, exposed through CREATOR. The two sides must agree
 * on which fields travel and in what order.
 */
package com.ss.android.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;

public class FullScreenBean implements Parcelable {
    public String full_screen_url;
    public ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> color_pic_list;
    public String filter_car_id;
    public String filter_color;
    public String filter_sub_color;
    public String selected_color;
    public String selected_sub_color;
    public int clickIndex;
    public String mSeriesName;
    public String mSeriesId;

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<FullScreenBean> CREATOR = new FullScreenBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(full_screen_url);
        dest.writeTypedList(color_pic_list);
        dest.writeInt(clickIndex);
        dest.writeString(mSeriesName);
        dest.writeString(mSeriesId);
    }
}

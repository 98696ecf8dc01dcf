/*
 * Carries a titled list of component detail entries for a car series and can travel through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.ss.android.garage.item_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GarageComponentsModel implements Parcelable {

    public String title;
    public List<ComponentsDetailModel> data_list;
    public String series_id;
    public String series_name;

    public GarageComponentsModel(String title, List<ComponentsDetailModel> detailModels, String series_name, String series_id) {
        this.title = title;
        this.data_list = detailModels;
        this.series_id = series_id;
        this.series_name = series_name;
    }

    /**
     * Reads in the order writeToParcel wrote: title first, then the list rebuilt with
     * ComponentsDetailModel.CREATOR.
     */
    protected GarageComponentsModel(Parcel in) {
        title = in.readString();
        data_list = in.createTypedArrayList(ComponentsDetailModel.CREATOR);
    }

    public static final Creator<GarageComponentsModel> CREATOR = new GarageComponentsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title must be written before the list, or the constructor would read the wrong data
        // back.
        dest.writeString(title);
        dest.writeTypedList(data_list);
    }
}

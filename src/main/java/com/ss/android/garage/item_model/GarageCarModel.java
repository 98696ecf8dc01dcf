/*
 * Holds one car's data for a recycler list and turns it into a display item. The constructor
 * copies the given fields and builds the detail label from the year and car name. createItem then
 * passes this model to a GarageCarItem.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class GarageCarModel extends SimpleModel {
    public String car_id;
    public String img_url;
    public String series_name;
    public String series_id;
    public String car_name;
    public int year;
    public String detail; // 2015款 优博版
    public String concern_id;
    public String white_cover_url;

    public GarageCarModel(String car_id, String imgUrl, String seriesName, String carName, int year, String concernId,
                          String whiteCoverUrl, String seriesId) {
        super();

        this.car_id = car_id;
        this.img_url = imgUrl;
        this.series_name = seriesName;
        this.car_name = carName;
        this.year = year;
        this.concern_id = concernId;
        // The label is the year, a space, 款, a space, then the name. Year 2015 with name "A" gives
        // "2015 款 A". It is set once here and is not rebuilt if year or car_name change later.
        detail = year + " 款 " + carName;
        this.white_cover_url = whiteCoverUrl;
        this.series_id = seriesId;
    }

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new GarageCarItem(this, isPreLoad);
    }
}

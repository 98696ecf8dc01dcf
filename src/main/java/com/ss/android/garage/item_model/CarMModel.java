/*
 * Holds one car's name, price, year, image and series. createItem wraps it in a CarModelItem. The
 * constructor never sets showPrice, so it starts false.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarMModel extends SimpleModel {
    public String name;
    public String price;
    public String series_id;
    public boolean showPrice;
    public String id;
    public String img_url;
    public String year;
    public String series_name;


    public CarMModel(String name, String price, String series_id, String img_url, String id, String year, String series_name) {
        this.name = name;
        this.price = price;
        this.series_id = series_id;
        this.img_url = img_url;
        this.id = id;
        this.year = year;
        this.series_name = series_name;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarModelItem(this, showNegativeFeedback);
    }
}

/*
 * Holds one car's price summary parsed from a JSON object and chooses which row class draws it.
 */
package com.ss.android.garage.item_model.owner_price;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class CarModel extends SimpleModel {

    public int carId;
    public String carName;
    public String nakedAveragePrice;
    public String fallAveragePrice;
    public String officialPrice;
    public int ownerPriceCount;
    public boolean isShowFallPrice;

    /**
     * A set isShowFallPrice selects CarModelOwnerItem, whose row always shows the fall price;
     * otherwise the row is a CarItem.
     */
    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        if (isShowFallPrice) {
            return new CarModelOwnerItem(this, showNegativeFeedback);
        }
        return new CarItem(this, showNegativeFeedback);
    }

    /**
     * Returns null for a null object. Missing keys give "" for strings and 0 for numbers, as
     * optString and optInt do. The key full_price_avg fills fallAveragePrice and price_num fills
     * ownerPriceCount. isShowFallPrice stays false here.
     */
    public static CarModel parseFromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        CarModel model = new CarModel();
        model.carId = object.optInt("car_id");
        model.carName = object.optString("car_name");
        model.ownerPriceCount = object.optInt("price_num");
        model.nakedAveragePrice = object.optString("naked_price_avg");
        model.fallAveragePrice = object.optString("full_price_avg");
        model.officialPrice = object.optString("official_price");
        return model;
    }
}

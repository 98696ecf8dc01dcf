/*
 * Holds one new-energy car series row, filled either through Gson using the SerializedName keys or
 * through the JSONObject constructor, which reads the same keys. createItem turns the model into a
 * NewEnergyCarItem.
 */
package com.ss.android.garage.item_model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class NewEnergyCarModel extends SimpleModel {
    @SerializedName("cover_url")
    public String cover;
    @SerializedName("series_id")
    public String seriesId;
    @SerializedName("series_name")
    public String seriesName;
    @SerializedName("dealer_price")
    public String price;
    @SerializedName("new_energy")
    public String carType;//新能源类型
    @SerializedName("new_energy_endurance")
    public String endurance;//续航里程
    /**
     * Not read from JSON here, so it stays false unless set elsewhere. It only changes the
     * endurance margin in NewEnergyCarItem.
     */
    public boolean hasIndex;

    /**
     * A null json leaves every field null. Otherwise optString turns missing keys into empty
     * strings, so the text fields are non-null after construction.
     */
    public NewEnergyCarModel(JSONObject json) {
        if (json == null) return;
        cover = json.optString("cover_url");
        seriesId = json.optString("series_id");
        seriesName = json.optString("series_name");
        price = json.optString("dealer_price");
        carType = json.optString("new_energy");
        endurance = json.optString("new_energy_endurance");
    }

    @Override
    public SimpleItem createItem(boolean isBottom) {
        return new NewEnergyCarItem(this, isBottom);
    }
}

/*
 * Response whose data list becomes city names with price counts. It passes no parse context, so
 * the payload is never decoded.
 */
package com.ss.android.garage.widget.response;

import com.ss.android.garage.item_model.owner_price.LocationModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CityListResponse extends ApiResponse {
    public List<LocationModel.CityModel> cities;

    public CityListResponse(String body) {
        parseResponse(body, null);
    }

    @Override
    protected final void parseData(JSONObject data) {
        JSONArray list = data.optJSONArray("list");
        if (list == null) {
            return;
        }
        // An empty list, like a missing one, leaves cities null. Non-object entries are skipped,
        // and a missing city_name or price_num gives an empty string or 0.
        if (list.length() > 0) {
            int length = list.length();
            cities = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject obj = list.optJSONObject(i);
                if (obj != null) {
                    LocationModel.CityModel item = new LocationModel.CityModel();
                    item.cityName = obj.optString("city_name");
                    item.priceCount = obj.optInt("price_num");
                    cities.add(item);
                }
            }
        }
    }
}

/*
 * Response whose data list is parsed into CarModel items.
 */
package com.ss.android.garage.widget.response;

import com.ss.android.garage.item_model.owner_price.CarModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CarListResponse extends ApiResponse {
    public List<CarModel> cars;

    public CarListResponse(String body, ParseContext context) {
        parseResponse(body, context);
    }

    @Override
    protected final void parseData(JSONObject data) {
        JSONArray list = data.optJSONArray("list");
        // cars stays null when list is absent or empty, so callers must null-check it. Entries
        // that CarModel returns as null are skipped, so cars can be shorter than list.
        if (list != null && list.length() > 0) {
            int length = list.length();
            cars = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                CarModel carModel = CarModel.parseFromJson(list.optJSONObject(i));
                if (carModel != null) {
                    cars.add(carModel);
                }
            }
        }
    }
}

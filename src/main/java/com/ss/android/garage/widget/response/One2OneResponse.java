/*
 * Response carrying buyer service info, a car, price_total and offset counters, and a list of
 * owner price items. Each item is stamped with the label and invoice flag shared by the whole
 * response.
 */
package com.ss.android.garage.widget.response;

import com.ss.android.garage.bean.One2OneBuyInfoBean;
import com.ss.android.garage.item_model.owner_price.CarModel;
import com.ss.android.garage.item_model.owner_price.OwnerPriceModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class One2OneResponse extends ApiResponse {

    public One2OneBuyInfoBean buyerServiceInfo;
    public CarModel carModel;
    public int priceTotal;
    public int offset;
    public ArrayList<OwnerPriceModel> ownerPrices;
    public int showOwnerPriceInvoice;
    public String labelLocation;

    public One2OneResponse(String body, ParseContext context, String label) {
        // Must be set before parseResponse, because parseData copies it onto every price item.
        labelLocation = label;
        parseResponse(body, context);
    }

    @Override
    protected final void parseData(JSONObject data) {
        buyerServiceInfo = One2OneBuyInfoBean.parse(null, data.optString("buyer_service_info"));
        carModel = CarModel.parseFromJson(data.optJSONObject("car_info"));
        priceTotal = data.optInt("price_total");
        offset = data.optInt("offset");
        // Read before the loop so each item's showBill gets it; a missing key gives 0.
        showOwnerPriceInvoice = data.optInt("show_owner_price_invoice",0);
        JSONArray arr = data.optJSONArray("price_list");
        // ownerPrices stays null when price_list is absent or empty, and items the parser returns
        // as null are dropped.
        if (arr != null && arr.length() > 0) {
            int length = arr.length();
            ownerPrices = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                OwnerPriceModel item = OwnerPriceModel.parseFromJson(arr.optJSONObject(i));
                if (item != null) {
                    item.labelLocation = labelLocation;
                    item.showBill = showOwnerPriceInvoice;
                    ownerPrices.add(item);
                }
            }
        }
    }
}

/*
 * Holds one owner's reported price record, parsed from JSON, and produces an OwnerPriceItem row
 * for it.
 */
package com.ss.android.garage.item_model.owner_price;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class OwnerPriceModel extends SimpleModel {

    public String labelLocation;
    public String tradingCity;
    public String boughtTime;
    public String nakedPrice;
    public String fallPrice;
    public String payType;
    public String boughtProof;
    public String notes;
    public String priceId;
    public int show_invoice;
    public String mosaic_invoice_data;
    public int showBill;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new OwnerPriceItem(this, showNegativeFeedback);
    }

    /**
     * Returns null for a null object. Absent keys give "" or 0, as optString and optInt define.
     * The key full_price fills fallPrice and city_name fills tradingCity. labelLocation and
     * showBill are not read here and keep null and 0, so OwnerPriceItem shows no proof block
     * unless showBill is set afterwards.
     */
    public static OwnerPriceModel parseFromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        OwnerPriceModel model = new OwnerPriceModel();
        model.tradingCity = object.optString("city_name");
        model.boughtTime = object.optString("bought_time");
        model.nakedPrice = object.optString("naked_price");
        model.fallPrice = object.optString("full_price");
        model.payType = object.optString("pay_type");
        model.boughtProof = object.optString("bought_proof");
        model.notes = object.optString("notes");
        model.show_invoice = object.optInt("show_invoice");
        model.priceId = object.optString("price_id");
        model.mosaic_invoice_data = object.optString("mosaic_invoice_data");
        return model;
    }
}

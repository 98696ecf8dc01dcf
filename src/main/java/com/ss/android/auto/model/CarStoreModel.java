/*
 * Dealer store list model, built either blank or from a JSON object. Several JSON keys differ from
 * their field names: store_full_name, lati and longi fill storeFullname, lat and lng. With
 * org.json, a missing string key reads as an empty string, a missing coordinate as NaN, and a
 * missing show_phone_number as 0. The selection flags are never read from JSON. createItem returns
 * a CarStoreSelectItem whether or not select mode is on.
 */
package com.ss.android.auto.model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 经销商model类，列表中展示的经销商model
 */

public class CarStoreModel extends SimpleModel implements Serializable {
    public String storeId;//门店id
    public String storePhone;//门店电话号码
    public String storeName;//门店名
    public String storeFullname;//门店全称
    public String storeType;//门店类型
    public String saleRegion;//销售区域
    public String address;//地址
    public String storePrice;//门店价格
    public double lat;//门店纬度
    public double lng;//门店经度
    public String show_text_left;//文案左
    public String show_text_right;//文案右
    public int showPhoneNumber;//是否显示电话号码,1显示电话
    public boolean isSelected =false;
    public boolean isInSelectMode;

    public CarStoreModel() {
    }

    /**
     * A null object leaves every field at its Java default (null, 0 or false).
     */
    public CarStoreModel(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.storeId = jsonObject.optString("store_id");
        this.storePhone = jsonObject.optString("store_phone");
        this.storeName = jsonObject.optString("store_name");
        this.storeFullname = jsonObject.optString("store_full_name");
        this.storeType = jsonObject.optString("store_type");
        this.saleRegion = jsonObject.optString("sale_region");
        this.address = jsonObject.optString("address");
        this.storePrice = jsonObject.optString("store_price");
        this.show_text_left = jsonObject.optString("show_text_left");
        this.show_text_right = jsonObject.optString("show_text_right");
        this.lat = jsonObject.optDouble("lati");
        this.lng = jsonObject.optDouble("longi");
        this.showPhoneNumber = jsonObject.optInt("show_phone_number");
    }

    /**
     * Needs both the show flag and a non-empty number: flag 1 with an empty phone gives false
     * here, while showPhoneNum still returns true.
     */
    public boolean isPhoneNumValid() {
        return showPhoneNumber == 1 && !TextUtils.isEmpty(storePhone);
    }

    public boolean showPhoneNum() {
        return showPhoneNumber == 1;
    }

    @Override
    public SimpleItem createItem(boolean b) {
        if (isInSelectMode) {
            return new CarStoreSelectItem(this, b);
        } else {
            return new CarStoreSelectItem(this, b);
        }
    }
}

/*
 * Data holder for one series search result, filled from a JSON object and turned into a
 * SeriesResultItem for display.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class SeriesResultModel extends SimpleModel {
  public String id;//车型id
  public String concern_id;
  public String brand_id;
  public String sub_brand_id;
  public String outter_name;//车型名称
  public String cover_url;//车型封面图
  public String min_price;
  public String max_price;
  public String dealer_min_price;
  public String dealer_max_price;
  public String dealer_price;
  public String business_status;//车型在售状态
  public int count;
  public String new_energy;
  public String new_energy_endurance;//纯电续航

  public SeriesResultModel() {

  }

  /**
   * A null json leaves every string null and count 0.
   */
  public SeriesResultModel(JSONObject json) {
    if (json == null) {
      return;
    }
    // optString returns an empty string for a missing key, which the item treats the same as an
    // absent value.
    id = json.optString("id");
    concern_id = json.optString("concern_id");
    brand_id = json.optString("brand_id");
    sub_brand_id = json.optString("sub_brand_id");
    outter_name = json.optString("outter_name");
    cover_url = json.optString("cover_url");
    min_price = json.optString("min_price");
    max_price = json.optString("max_price");
    dealer_min_price = json.optString("dealer_min_price");
    dealer_max_price = json.optString("dealer_max_price");
    dealer_price = json.optString("dealer_price");
    business_status = json.optString("business_status");
    // A missing or non-numeric count becomes 0, which the item shows in its zero colour.
    count = json.optInt("count");
    new_energy = json.optString("new_energy");
    new_energy_endurance = json.optString("new_energy_endurance");
  }

  @Override
  public SimpleItem createItem(boolean showNegFeedBack) {
    // Always a SeriesResultItem, whatever the JSON held.
    return new SeriesResultItem(this, showNegFeedBack);
  }

}

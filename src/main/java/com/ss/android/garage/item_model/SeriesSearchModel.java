/*
 * Model for one series keyword row. The same data becomes either a suggestion row or a search row
 * depending on type. It is parsed from JSON together with the user's search text, which the items
 * use for highlighting.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class SeriesSearchModel extends SimpleModel {

  /**
   * Selects SeriesSugItem in createItem, and is also the default because int fields start at 0.
   */
  public static final int TYPE_SUG = 0;

  /**
   * Selects SeriesSearchItem in createItem.
   */
  public static final int TYPE_SEARCH = 1;

  /**
   * Read only by createItem, so set it before the adapter asks for the item.
   */
  public int type;

  /**
   * 车系id
   */
  public String seriesId;

  /**
   * 搜索词
   */
  public String keyword;

  /**
   * 品牌图
   */
  public String brandIcon;

  public String searchKey;

  @Override
  public SimpleItem createItem(boolean showNegFeedBack) {
    // Any type other than the two constants yields null rather than an item.
    switch (type) {
      case TYPE_SUG:
        return new SeriesSugItem(this, showNegFeedBack);
      case TYPE_SEARCH:
        return new SeriesSearchItem(this, showNegFeedBack);
      default:
        return null;
    }
  }

  public SeriesSearchModel(String searchKey, JSONObject json) {
    // With null json the method returns before searchKey is stored, so no highlighting happens
    // later.
    if (json == null) {
      return;
    }
    seriesId = json.optString("series_id");
    keyword = json.optString("keyword");
    brandIcon = json.optString("image_url");
    this.searchKey = searchKey;
  }

  /**
   * Returns the same instance for chaining, e.g. new SeriesSearchModel(key,
   * json).type(TYPE_SEARCH).
   */
  public SeriesSearchModel type(int type) {
    if (this == null) {
      return null;
    }
    this.type = type;
    return this;
  }
}

/*
 * Model for one car style in a comparison list, holding ids, names, year, price, edit and
 * selection flags and optional ad spread data. createItem picks the ad row when raw_spread_data is
 * set and the plain row otherwise. removeAdData clears that data so that later items become plain
 * rows.
 */
package com.ss.android.auto.model;

import android.text.TextUtils;

import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class PkCarStyleModel extends SimpleModel {

  /**
   * cardType starts at 1, which equals TYPE_ADDED.
   */
  public final static int TYPE_RECOMMEND = 2;
  public final static int TYPE_ADDED = 1;


  public PkCarStyleModel() {
  }

  /**
   * Sets only the ids, names, year and selection. Every other field keeps its default, for example
   * inEditMode true and cardType 1.
   */
  public PkCarStyleModel(String carId, String carName, String seriesId, String seriesName,
                         String year, boolean isSelected) {
    this.carId = carId;
    this.carName = carName;
    this.seriesId = seriesId;
    this.seriesName = seriesName;
    this.year = year;
    this.isSelected = isSelected;
  }

  public String carId;

  public String carName;

  public String seriesId;

  public String seriesName;

  public String year;

  public String officialPrice;


  //卡片类型
  public int cardType = 1;

  public boolean showDivide;

  public boolean inEditMode = true;

  public String title;

  public String displayName;

  /**
   * Builds the name lazily and caches it in displayName. With seriesName "S", year "Y" and carName
   * "C" the result is "S Y款 C". Later changes to those fields are not reflected, and if every part
   * is empty the cached value is "", so the name is rebuilt on the next call.
   */
  public String getDisplayName() {
    if (!TextUtils.isEmpty(displayName)) return displayName;
    StringBuilder sb = new StringBuilder();
    if (!TextUtils.isEmpty(seriesName)) {
      sb.append(seriesName).append(" ");
    }
    if (!TextUtils.isEmpty(year)) {
      sb.append(year).append("款").append(" ");
    }
    if (!TextUtils.isEmpty(carName)) {
      sb.append(carName);
    }
    displayName = sb.toString();
    return displayName;
  }

  public String category;

  public boolean isSelected;

  //待删除
  public boolean waitToDelete;

  /**
   * Sent as the rank parameter of the ad show event in PkCarStyleModelAdItem.
   */
  public int rank;

  @Override
  public SimpleItem createItem(boolean refreshLayoutParams) {
    // Non-null spread data picks the ad item, which adds visibility reporting. The model is the
    // same in both cases.
    if (raw_spread_data != null) {
      return new PkCarStyleModelAdItem(this, refreshLayoutParams);
    }
    return new PkCarStyleModelItem(this, refreshLayoutParams);
  }

  public AutoSpreadBean raw_spread_data;

  public void removeAdData() {
    raw_spread_data = null;
  }
}

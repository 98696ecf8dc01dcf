/*
 * Holds a banner's image URL, size, label and schema, and reports its show event. The constructor
 * fills the fields only when every string is non-empty and both sizes are non-zero; otherwise all
 * fields keep their defaults.
 */
package com.ss.android.garage.item_model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

public class BonusBannerModel extends SimpleModel {
  public String bannerUrl;
  
  public int bannerHeight;
  
  public int bannerWidth;
  
  public String label;
  
  /**
   * Transient, so Java serialization and Gson's default settings skip it, and a restored copy
   * starts out unreported.
   */
  private transient boolean isShowed;
  
  public String schema;
  
  public BonusBannerModel(String bannerUrl, int bannerWidth, int bannerHeight, String label, String schema) {
    // Fields are only filled when every value is present
    if (TextUtils.isEmpty(bannerUrl) || TextUtils.isEmpty(label) || TextUtils.isEmpty(schema) || bannerWidth == 0 || bannerHeight == 0) {
      return;
    } 
    this.bannerUrl = bannerUrl;
    this.bannerWidth = bannerWidth;
    this.bannerHeight = bannerHeight;
    this.label = label;
    this.schema = schema;
  }
  
  @Override
  public SimpleItem createItem(boolean z) {
    return new BonusBannerItem(this, z);
  }
  
  /** Reports the show event once per model. */
  public void reportShowEvent() {
    if (this.isShowed)
      return; 
    (new EventShow()).page_id(GlobalStatManager.getCurPageId()).obj_id("brand_top_banner").demand_id("101453").addSingleParam("material_url", this.bannerUrl).report();
    // The flag is set only after report() returns, so an exception while reporting leaves it unset
    // and a later bind tries again.
    this.isShowed = true;
  }
}

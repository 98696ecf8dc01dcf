/*
 * Model for a picture section title, built from an AtlasPicTitleBean plus a flag marking the first
 * title.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.AtlasPicTitleBean;

public class AtlasPicTitleModel extends SimpleModel {
  public boolean isFirstTitle;
  
  public String title;
  
  public AtlasPicTitleModel(AtlasPicTitleBean bean, boolean isFirstTitle) {
    // With a null bean the title stays null and isFirstTitle stays false, so the item shows the
    // divider and hides the title.
    if (bean == null)
      return; 
    this.title = bean.title;
    this.isFirstTitle = isFirstTitle;
  }
  
  @Override
  public SimpleItem createItem(boolean z) {
    return new AtlasPicTitleItem(this, z);
  }
}

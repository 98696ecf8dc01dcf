/*
 * Model for the empty picture state; createItem wraps it in an AtlasPicEmptyItem.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class AtlasPicEmptyModel extends SimpleModel {
  @Override
  public SimpleItem createItem(boolean z) {
    return new AtlasPicEmptyItem(this, z);
  }
}

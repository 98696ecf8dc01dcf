/*
 * Holds one picture bean together with subPos, which AtlasPicItem takes modulo 3 to choose the
 * column, and indexInAll.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.AtlasPicBean;

public class AtlasPicModel extends SimpleModel {
  public AtlasPicBean atlasPicBean;
  
  public int indexInAll;
  
  public int subPos;
  
  public AtlasPicModel(AtlasPicBean atlasPicBean, int subPos, int indexInAll) {
    this.atlasPicBean = atlasPicBean;
    this.subPos = subPos;
    this.indexInAll = indexInAll;
  }
  
  @Override
  public SimpleItem createItem(boolean z) {
    return new AtlasPicItem(this, z);
  }
}

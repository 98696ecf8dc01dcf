/*
 * Data for one rolling row: title, image URL and thread id. createItem wraps it in a RollingItem,
 * passing rvStyle as showNegativeFeedback.
 */
package com.ss.android.auto.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class RollingModel extends SimpleModel {
  public String mTitle;
  public String mImageUrl;
  public String mThreadId;

  @Override public SimpleItem createItem(boolean rvStyle) {
    return new RollingItem(this, rvStyle);
  }
}

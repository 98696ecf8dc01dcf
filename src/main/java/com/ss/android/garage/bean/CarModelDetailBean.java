/*
 * Pairs an anchor key and anchor text with a list of CarListBean entries. The list starts as an
 * empty ArrayList.
 */
package com.ss.android.garage.bean;

import java.util.ArrayList;
import java.util.List;

public class CarModelDetailBean {
  public String anchor_key;
  public String anchor_text;
  public List<CarListBean> car_list = new ArrayList<>();
}

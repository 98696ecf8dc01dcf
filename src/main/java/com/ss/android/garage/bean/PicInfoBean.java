/*
 * Two string lists, pics and config_list, each starting as an empty ArrayList.
 */
package com.ss.android.garage.bean;

import java.util.ArrayList;
import java.util.List;

public class PicInfoBean {
  public List<String> pics = new ArrayList<>();
  public List<String> config_list = new ArrayList<>();
}

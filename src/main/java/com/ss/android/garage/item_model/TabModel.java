/*
 * Pairs a tab title with the list of models shown under that tab. Both references are stored
 * exactly as passed.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;

public class TabModel{
  public String tabName;
  public ArrayList<SimpleModel> carList;

  public TabModel(String tabName,ArrayList<SimpleModel> carList){
    this.tabName = tabName;
    this.carList = carList;
  }
}

/*
 * CarEmptyView that supplies the garage_car_empty layout and passes null to its parent
 * constructor.
 */
package com.ss.android.garage.view;

import com.ss.android.garage.R;

public class GarageCarEmptyView extends CarEmptyView {

  protected GarageCarEmptyView() {
    super(null);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.garage_car_empty;
  }

}

/*
 * Subclass of GarageEmptyView whose three constructors pass their arguments to the matching
 * superclass constructors, so it can be built from XML or in code.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ss.android.garage.view.GarageEmptyView;

/**
 * Empty state for the car fans list; it adds no behaviour to GarageEmptyView.
 */
public class CarFansEmptyView extends GarageEmptyView {

  public CarFansEmptyView(@NonNull Context context) {
    super(context);
  }

  public CarFansEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CarFansEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}

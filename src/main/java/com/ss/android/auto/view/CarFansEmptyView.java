package com.ss.android.auto.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Empty state for the car fans list; it adds no behaviour to EmptyStateView.
 */
public class CarFansEmptyView extends EmptyStateView {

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

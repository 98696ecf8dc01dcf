/*
 * Fresco SimpleDraweeView that forwards its view lifecycle to an optional ExposureTracker. Attach
 * and detach become onResume and onPause, and temporary detach and its end become onStop and
 * onStart. Size changes call updateScreenSize, and visibility changes pass the new visibility on.
 * Each forward is skipped while no tracker is set, so the view acts as a plain drawee until
 * setViewVisibilityHelper is called.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;

public class CustomSimpleDraweeView extends SimpleDraweeView {

  /**
   * Null until setViewVisibilityHelper is called, and every hook below checks for null first.
   */
  private ExposureTracker viewVisibilityHelper;

  public CustomSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
    super(context, hierarchy);
  }

  public CustomSimpleDraweeView(Context context) {
    super(context);
  }

  public CustomSimpleDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CustomSimpleDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  /**
   * The helper must be non-null, since setView is called on it at once to bind the tracker to this
   * view. A tracker set after attach gets no onResume until the view is attached again.
   */
  public void setViewVisibilityHelper(ExposureTracker helper) {
    viewVisibilityHelper = helper;
    viewVisibilityHelper.setView(this);
  }

  public ExposureTracker getViewVisibilityHelper() {
    return viewVisibilityHelper;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (viewVisibilityHelper != null) {
      viewVisibilityHelper.updateScreenSize();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (viewVisibilityHelper != null) {
      viewVisibilityHelper.onResume();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (viewVisibilityHelper != null) {
      viewVisibilityHelper.onPause();
    }
  }

  @Override
  public void onStartTemporaryDetach() {
    super.onStartTemporaryDetach();
    if (viewVisibilityHelper != null) {
      viewVisibilityHelper.onStop();
    }
  }

  @Override
  public void onFinishTemporaryDetach() {
    super.onFinishTemporaryDetach();
    if (viewVisibilityHelper != null) {
      viewVisibilityHelper.onStart();
    }
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (viewVisibilityHelper != null) {
      viewVisibilityHelper.onVisibilityChanged(visibility);
    }
  }

}

/*
 * Declares the binding for a frame layout that includes the subscribe-drive content layout. It
 * exposes the frame, icon, progress bar, controls and the nested content binding.
 */
package com.ss.android.binding.layout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class LayoutSubscribeDriveBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final SubscribeDriveContentLayoutBinding contentBinding;

  protected LayoutSubscribeDriveBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout frame, ImageView icon, ProgressBar progress, LinearLayout controls,
      SubscribeDriveContentLayoutBinding contentBinding) {
    // Reserves one local field slot. setContainedBinding then registers the included binding as
    // contained by this one, so its rebind requests go through this binding.
    super(_bindingComponent, _root, 1);
    this.frame = frame;
    this.icon = icon;
    this.progress = progress;
    this.controls = controls;
    this.contentBinding = contentBinding;
    setContainedBinding(contentBinding);
  }
}

/*
 * Declares the binding for a layout built around a swipe-to-load layout that holds a header pager,
 * a recycler view and a content frame. Its one bindable variable, container, is installed by the
 * concrete class as the swipe layout's header view.
 */
package com.ss.android.binding.layout;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.SuperSwipeToLoadLayout;

public abstract class FansSubscribeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HeaderViewPager headerPager;

  @NonNull
  public final SuperSwipeToLoadLayout swipeLayout;

  @Bindable
  protected View container;

  protected FansSubscribeLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout contentFrame, RecyclerView recyclerView, HeaderViewPager headerPager,
      SuperSwipeToLoadLayout swipeLayout) {
    // The count of 0 means no field is observed, so container changes only through setContainer.
    super(_bindingComponent, _root, 0);
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.headerPager = headerPager;
    this.swipeLayout = swipeLayout;
  }

  public abstract void setContainer(@Nullable View container);
}

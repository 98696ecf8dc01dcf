/*
 * Data-binding base for a layout whose only view is a SuperRecyclerView, exposing four bindable
 * variables: a scroll listener, a footer retry listener, a footer model and an item event
 * listener. Each setter is abstract; the subclass marks a dirty bit for it and requests a rebind.
 */
package com.ss.android.garage.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.framework.view.SuperRecyclerView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;

public abstract class RecyclerBinding extends ViewDataBinding {
  @NonNull
  public final SuperRecyclerView recyclerView;
  @Bindable
  protected RecyclerView.OnScrollListener scrollListener;
  @Bindable
  protected FooterModel.RetryListener footerState;
  @Bindable
  protected FooterModel footerModel;
  @Bindable
  protected ItemEventListener item;

  protected RecyclerBinding(DataBindingComponent bindingComponent, View root, SuperRecyclerView recyclerView) {
    // The 0 tells ViewDataBinding this layout observes no fields of its own, so no change
    // listeners are registered.
    super(bindingComponent, root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setScrollListener(@Nullable RecyclerView.OnScrollListener scrollListener);

  public abstract void setFooterState(@Nullable FooterModel.RetryListener footerState);

  public abstract void setFooterModel(@Nullable FooterModel footerModel);

  public abstract void setItem(@Nullable ItemEventListener item);

}

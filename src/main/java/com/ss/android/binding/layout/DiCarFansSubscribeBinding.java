/*
 * Declares the binding for a layout whose root is a SuperRecyclerView. It exposes that view and
 * four bindable variables: a scroll listener, an item event listener, a footer model and a footer
 * retry listener. The concrete subclass implements the setters and pushes these values onto the
 * recycler view.
 */
package com.ss.android.binding.layout;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.framework.view.SuperRecyclerView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

public abstract class DiCarFansSubscribeBinding extends ViewDataBinding {
  @NonNull
  public final SuperRecyclerView recyclerView;

  @Bindable
  protected RecyclerView.OnScrollListener recyclerListener;

  @Bindable
  protected SimpleRecyclerAdapter.ItemEventListener adapterItem;

  @Bindable
  protected FooterModel footerModel;

  @Bindable
  protected FooterModel.RetryListener footerListener;

  protected DiCarFansSubscribeBinding(DataBindingComponent _bindingComponent, View _root,
      SuperRecyclerView recyclerView) {
    // Passing 0 means no variable here is observed for its own property changes. New values arrive
    // only through the setters.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setRecyclerListener(@Nullable RecyclerView.OnScrollListener RecyclerListener);

  public abstract void setFooterListener(@Nullable FooterModel.RetryListener FooterListener);

  public abstract void setFooterModel(@Nullable FooterModel FooterModel);

  public abstract void setAdapterItem(@Nullable SimpleRecyclerAdapter.ItemEventListener AdapterItem);
}

/*
 * Data-binding base for a layout with one SuperRecyclerView and four bindable variables: a scroll
 * listener, a footer model, a RetryListener held as footerState and an ItemEventListener held as
 * itemModel. FooterListBindingImpl supplies the setters; each stores its value, marks it dirty and
 * schedules a rebind. The zero passed to the base constructor means no observable fields are
 * tracked.
 */
package com.ss.android.article.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.framework.view.SuperRecyclerView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel.RetryListener;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;

public abstract class FooterListBinding extends ViewDataBinding {
  /**
   * Supplied by the subclass from the single slot that mapBindings fills.
   */
  @NonNull
  public final SuperRecyclerView recyclerView;

  @Bindable
  protected RecyclerView.OnScrollListener scrollListener;

  @Bindable
  protected FooterModel footer;

  @Bindable
  protected RetryListener footerState;

  @Bindable
  protected ItemEventListener itemModel;

  protected FooterListBinding(DataBindingComponent _bindingComponent, View _root,
      SuperRecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setScrollListener(@Nullable RecyclerView.OnScrollListener scrollListener);

  public abstract void setFooter(@Nullable FooterModel footer);

  public abstract void setFooterState(@Nullable RetryListener footerState);

  public abstract void setItemModel(@Nullable ItemEventListener itemModel);
}

/*
 * Abstract bridge between a list view of type T and the item store behind its adapter. setFooter
 * records a footer model and page size for subclasses to read when they build the adapter.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.ArrayList;

public abstract class RefreshController<T> {
  protected T view;

  protected SimpleModel footer;
  /**
   * Used when a subclass adds the footer to a new store; stays 10 unless setFooter gives a value
   * of 0 or more.
   */
  protected int pageSize = 10;

  public final void setFooter(SimpleModel footer, int pageSize) {
    this.footer = footer;
    // A negative page size is ignored and the previous value kept, while zero is accepted; the
    // footer is stored even when null.
    if (pageSize >= 0) {
      this.pageSize = pageSize;
    }
  }

  public abstract Context getContext();

  public abstract RecyclerItemStore getDataManager();

  public abstract void setDataManager(RecyclerItemStore store);

  public abstract ArrayList<?> getItems();

  public abstract void addItems(ArrayList<?> items);

  public abstract void insertItems(int position, ArrayList<?> items);

  public abstract void addFooter(SimpleModel footer);

  public abstract void initAdapter(SimpleRecyclerAdapter.ItemEventListener itemListener);

  public abstract RecyclerView.Adapter getAdapter();

  public abstract void setRefreshStatus(int status);
}

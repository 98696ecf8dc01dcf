/*
 * RefreshController for a RecyclerView whose adapter is a SimpleRecyclerAdapter over a
 * RecyclerItemStore. initAdapter must run first: it builds the store, adds the footer with the
 * page size as threshold, and installs the adapter. The other methods reach the store through
 * view.getAdapter(), and getDataManager, setDataManager and addFooter expect that adapter to be
 * set. setRefreshStatus updates the footer model on the last row and redraws it, at once for
 * loading and 500 ms later for the other states.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshController;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.ArrayList;

public final class RecyclerRefreshController extends RefreshController<RecyclerView> {

  public RecyclerRefreshController(RecyclerView view) {
    this.view = view;
  }

  @Override
  public final Context getContext() {
    return view.getContext();
  }

  @Override
  public final RecyclerItemStore getDataManager() {
    // The adapter must be a SimpleRecyclerAdapter; any other adapter type fails the cast.
    return ((SimpleRecyclerAdapter) view.getAdapter()).getDataSource();
  }

  @Override
  public final void setDataManager(RecyclerItemStore manager) {
    ((SimpleRecyclerAdapter) view.getAdapter()).updateDataSource(manager);
  }

  @Override
  public final ArrayList<SimpleItem> getItems() {
    // With no adapter a new empty list is returned, so callers can iterate without a null check.
    return view.getAdapter() == null ? new ArrayList<SimpleItem>() : ((SimpleRecyclerAdapter) view.getAdapter()).getDataSource().getItems();
  }

  @Override
  public final void addItems(ArrayList<?> addedItems) {
    // Does nothing without an adapter. Otherwise clearItems runs on the store before addItems, and
    // the store the chain returns is passed back to the adapter through setDataManager.
    SimpleRecyclerAdapter adapter = ((SimpleRecyclerAdapter) view.getAdapter());
    if (adapter != null) {
      //noinspection unchecked
      setDataManager(adapter.getDataSource().clearItems().addItems((java.util.List) addedItems));
    }
  }

  @Override
  public final void insertItems(int position, ArrayList<?> insertedItems) {
    // Inserts through the store's addItemsAt at the given position and passes the resulting store
    // back to the adapter; skipped without an adapter.
    SimpleRecyclerAdapter adapter = ((SimpleRecyclerAdapter) view.getAdapter());
    if (adapter != null) {
      //noinspection unchecked
      setDataManager(adapter.getDataSource().addItemsAt(position, (java.util.List) insertedItems));
    }
  }

  @Override
  public final void addFooter(SimpleModel footer) {
    if (footer == null) {
      return;
    }
    // Scans existing footers from last to first and stops at the first whose model equals the
    // given one, so this method does not add an equal model twice.
    boolean hasAdded = false;
    ArrayList<SimpleItem> dataFooters = ((SimpleRecyclerAdapter) view.getAdapter()).getDataSource().getFooters();

    if (dataFooters != null) {
      for (int i = dataFooters.size() - 1; i >= 0; i--) {
        SimpleModel model = dataFooters.get(i).getModel();
        if (model.equals(footer)) {
          hasAdded = true;
          break;
        }
      }
    }

    // 相同的model已添加则返回
    if (hasAdded) {
      return;
    }

    SimpleRecyclerAdapter adapter = ((SimpleRecyclerAdapter) view.getAdapter());
    if (adapter != null) {
      // Footers added here use threshold 1, while initAdapter passes pageSize, 10 by default.
      adapter.getDataSource().addFooter(footer, 1);
    }
  }

  @Override
  public final void initAdapter(SimpleRecyclerAdapter.ItemEventListener itemListener) {
    // A fresh store replaces any earlier one, so previous items and footers are dropped; the
    // footer from setFooter joins it with pageSize as threshold.
    RecyclerItemStore dataManager = new RecyclerItemStore();
    if (footer != null) {
      dataManager.addFooter(footer, pageSize);
    }
    SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(view, dataManager);
    view.setAdapter(adapter.setItemListener(itemListener));
  }

  @Override
  public final RecyclerView.Adapter getAdapter() {
    // Unlike the other accessors, this returns null instead of failing when there is no view.
    if (view != null) {
      return view.getAdapter();
    } else {
      return null;
    }
  }

  /**
   * 设置底部footer的状态
   *
   * @param status FooterModel.STATUS_SHOW_LOADING_LAYOUT | FooterModel.STATUS_SHOW_EMPTY_LAYOUT |
   *               FooterModel.STATUS_SHOW_RETRY_LAYOUT
   */
  @Override
  public final void setRefreshStatus(int status) {
    // With no view or adapter, the status request is dropped without being stored.
    if (view == null) {
      return;
    }
    if (view.getAdapter() == null) {
      return;
    }

    SimpleRecyclerAdapter recyclerAdapter = (SimpleRecyclerAdapter) view.getAdapter();

    // Example: with threshold 10, an adapter reporting 7 rows returns here and the footer keeps
    // its old state; 10 or more rows continue.
    int threshold = recyclerAdapter.getDataSource().getThreshold();
    // 列表项数达到阈值时才更新footer状态
    if (recyclerAdapter.getItemCount() < threshold) {
      return;
    }

    // The footer is expected to be the last row; if that row's model is not a FooterModel nothing
    // changes.
    int viewType = recyclerAdapter.getItemViewType(recyclerAdapter.getItemCount() - 1);
    SimpleItem footerItem = recyclerAdapter.getItem(recyclerAdapter.getItemCount() - 1);
    if (!(footerItem.getModel() instanceof FooterModel)) {
      return;
    }
    FooterModel footerModel = (FooterModel) footerItem.getModel();

    // Continues only when the last row has view type 1, FooterItem's type, and the status actually
    // differs, so repeating the same status causes no redraw.
    if (!(viewType == 1 && footerModel.refreshStatus != status)) {
      return;
    }

    // Written directly to the model; the row shows it only after the notify below rebinds it.
    footerModel.refreshStatus = status;
    if (footerModel.refreshStatus != FooterModel.STATUS_SHOW_LOADING_LAYOUT) {
      // Non-loading states redraw 500 ms later through NotifyChangedTask, which reads the last
      // position when it runs; loading redraws at once.
      view.postDelayed(new NotifyChangedTask(this, recyclerAdapter), 500L);
    } else {
      recyclerAdapter.notifyItemChanged(recyclerAdapter.getItemCount() - 1);
    }
  }


}

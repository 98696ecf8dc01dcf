/*
 * Handles a click in the filter popup's list: marks the clicked row as selected, records its
 * position on the current tab, refreshes the anchor label, closes the popup and reports the chosen
 * filter. It reads and writes ThreadFilterPopup's package-private fields directly, so tabList and
 * selectedPos must already be set by setTabList and selectFilterItem.
 */
package com.ss.android.globalcard.impression;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.TabFilterListItemBean;
import com.ss.android.globalcard.bean.TabInfoItemBean;
import com.ss.android.globalcard.simplemodel.ugc.DriversFilterModel;

final class FilterSelectCallback extends SimpleRecyclerAdapter.ItemEventListener {

    final ThreadFilterPopup filterPopup;
    final SimpleRecyclerAdapter adapter;

    FilterSelectCallback(ThreadFilterPopup filterPopup, SimpleRecyclerAdapter adapter) {
        this.filterPopup = filterPopup;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewType) {
        SimpleRecyclerAdapter listAdapter = (SimpleRecyclerAdapter) filterPopup.recyclerView.getAdapter();
        if (listAdapter != null) {
            RecyclerItemStore store = listAdapter.getDataSource();
            if (store != null) {
                // Selection is matched by each item's position, so after this loop only the
                // clicked filter row has is_selected true.
                for (SimpleItem item : store.getItems()) {
                    if (item != null) {
                        SimpleModel model = item.getModel();
                        if (model instanceof DriversFilterModel) {
                            ((DriversFilterModel) model).is_selected = item.getPos() == position;
                        }
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();

        TabInfoItemBean tabItem = this.filterPopup.tabList.get(this.filterPopup.selectedPos);
        // Stored on the tab bean, so updateAnchorText and a later selectFilterItem show this
        // choice.
        tabItem.filter_item_selected_pos = position;
        this.filterPopup.updateAnchorText();

        // popupHelper is null until the popup has been shown once.
        if (this.filterPopup.popupHelper != null) {
            this.filterPopup.popupHelper.dismiss();
        }

        if (this.filterPopup.listener != null) {
            // The click position is used directly as an index into the current tab's
            // dropdown_list.
            TabFilterListItemBean filterItem
                    = this.filterPopup.tabList.get(this.filterPopup.selectedPos).dropdown_list.get(position);
            this.filterPopup.listener.onFilterItemClick(filterItem);
        }
    }
}

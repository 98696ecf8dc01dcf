package com.ss.android.auto.drivers.feed;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Refresh manager that drops existing items which come again in newly loaded data.
 */
final class DedupRefreshHandler extends RefreshManager {
    final MotorFeedBaseFragment host;

    DedupRefreshHandler(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override // com.ss.android.basicapi.ui.datarefresh.RefreshManager
    protected final void mergeWithExisting(int i, ArrayList<?> arrayList) {
        if (!this.pullUpEnabled) {
            return;
        }
        // A null or empty new list, or an empty current list, leaves the current items as they
        // are.
        if (arrayList != null && !arrayList.isEmpty()) {
            if (this.listProxy != null && this.listProxy.getDataManager() != null && this.listProxy.getDataManager().getItems() != null) {
                ArrayList<SimpleItem> items = this.listProxy.getDataManager().getItems();
                if (items.isEmpty()) {
                    return;
                }
                ArrayList arrayList2 = new ArrayList();
                for (SimpleItem simpleItem : items) {
                    arrayList2.add(simpleItem.getModel());
                }
                // Items with an empty server id are never added to the set, so they never count as
                // repeats.
                HashSet hashSet = new HashSet();
                for (Object next : arrayList) {
                    if (next instanceof SimpleModel) {
                        SimpleModel simpleModel = (SimpleModel) next;
                        if (!TextUtils.isEmpty(simpleModel.getServerId())) {
                            hashSet.add(simpleModel.getServerId());
                        }
                    }
                }
                // Drop existing items that come again in the new data.
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    SimpleModel simpleModel2 = (SimpleModel) it3.next();
                    // Items already marked duplicate are kept. A playable item is reported to the
                    // host before it is dropped.
                    if (!simpleModel2.isDuplicate() && hashSet.contains(simpleModel2.getServerId())) {
                        if (simpleModel2 instanceof IPlayModel) {
                            this.host.onPlayModel((IPlayModel) simpleModel2);
                        }
                        it3.remove();
                    }
                }
                // For refresh types 1001 and 1003, when reset on refresh is on and old items are
                // not kept, every old item is dropped.
                if ((i == 1003 || i == 1001) && this.isResetOnRefresh() && !this.hideWhenNoData) {
                    arrayList2.clear();
                }
                SimpleRecyclerAdapter simpleRecyclerAdapter = (SimpleRecyclerAdapter) this.listProxy.getAdapter();
                if (simpleRecyclerAdapter != null) {
                    // The adapter's data is replaced with only the kept old items; the new list is
                    // not added here.
                    simpleRecyclerAdapter.getDataSource().clearItems().addItems(arrayList2);
                }
            }
        }
    }
}

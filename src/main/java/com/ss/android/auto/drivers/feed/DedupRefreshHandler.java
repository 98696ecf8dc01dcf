/*
 * Overrides the refresh manager's merge step so that, when a batch of new items arrives, existing
 * entries with the same server id are removed from the adapter's list. Before a matched old model
 * is removed, a play model among them is handed to the host. For some refresh types the surviving
 * old models are cleared as well. The adapter's data source is then refilled from what remains.
 */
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

final class DedupRefreshHandler extends RefreshManager {
    final MotorFeedBaseFragment host;

    DedupRefreshHandler(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override // com.ss.android.basicapi.ui.datarefresh.RefreshManager
    protected final void mergeWithExisting(int type, ArrayList<?> newItems) {
        // Nothing is merged unless pull-up is enabled. An empty or null batch, or an empty current
        // list, also leaves the adapter untouched.
        if (!this.pullUpEnabled) {
            return;
        }
        if (newItems != null && !newItems.isEmpty()) {
            if (this.listProxy != null && this.listProxy.getDataManager() != null && this.listProxy.getDataManager().getItems() != null) {
                ArrayList<SimpleItem> items = this.listProxy.getDataManager().getItems();
                if (items.isEmpty()) {
                    return;
                }
                ArrayList oldModels = new ArrayList();
                for (SimpleItem simpleItem : items) {
                    oldModels.add(simpleItem.getModel());
                }
                // Only SimpleModel entries with a non-empty server id are collected, so an old
                // item without an id never counts as a match.
                HashSet newServerIds = new HashSet();
                for (Object next : newItems) {
                    if (next instanceof SimpleModel) {
                        SimpleModel simpleModel = (SimpleModel) next;
                        if (!TextUtils.isEmpty(simpleModel.getServerId())) {
                            newServerIds.add(simpleModel.getServerId());
                        }
                    }
                }
                // Drop existing items that come again in the new data.
                Iterator it = oldModels.iterator();
                while (it.hasNext()) {
                    SimpleModel oldModel = (SimpleModel) it.next();
                    // Models already flagged as duplicates are kept. For example, if the list
                    // holds ids A, B and C and the new batch has B and D, then B is removed and A
                    // and C remain.
                    if (!oldModel.isDuplicate() && newServerIds.contains(oldModel.getServerId())) {
                        if (oldModel instanceof IPlayModel) {
                            // A matched play model is passed to the host's onPlayModel before it
                            // is dropped.
                            this.host.onPlayModel((IPlayModel) oldModel);
                        }
                        it.remove();
                    }
                }
                // For request types 1001 and 1003, when the manager resets on refresh and
                // hideWhenNoData is off, every remaining old model is dropped too.
                if ((type == 1003 || type == 1001) && this.isResetOnRefresh() && !this.hideWhenNoData) {
                    oldModels.clear();
                }
                SimpleRecyclerAdapter simpleRecyclerAdapter = (SimpleRecyclerAdapter) this.listProxy.getAdapter();
                if (simpleRecyclerAdapter != null) {
                    // The data source is emptied and refilled with the surviving old models only;
                    // the new batch is not added here.
                    simpleRecyclerAdapter.getDataSource().clearItems().addItems(oldModels);
                }
            }
        }
    }
}

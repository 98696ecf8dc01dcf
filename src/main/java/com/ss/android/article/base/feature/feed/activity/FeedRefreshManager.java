/*
 * When pull-up is enabled, rebuilds the adapter's list from the current items minus those whose
 * server id appears again in the new data. Removed playable models have their video control
 * released through the fragment. For types 1003 and 1001, with reset-on-refresh set and
 * hideWhenNoData off, every old model is dropped.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

final class FeedRefreshManager extends RefreshManager {
    final FeedFragment fragment;

    FeedRefreshManager(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void mergeWithExisting(int type, ArrayList<?> data) {
        // With pull-up disabled, the existing list is left as it is.
        if (!this.pullUpEnabled) {
            return;
        }
        if (data == null || data.isEmpty() || listProxy == null || listProxy.getDataManager() == null || listProxy.getDataManager().getItems() == null) {
            return;
        }
        ArrayList<SimpleItem> items = listProxy.getDataManager().getItems();
        if (items.isEmpty()) {
            return;
        }

        ArrayList<SimpleModel> models = new ArrayList<>();
        for (SimpleItem item : items) {
            models.add(item.getModel());
        }
        // Empty ids are never collected, so existing models with an empty or null server id are
        // never removed.
        HashSet<String> serverIds = new HashSet<>();
        for (Object obj : data) {
            if (obj instanceof SimpleModel) {
                SimpleModel model = (SimpleModel) obj;
                if (!TextUtils.isEmpty(model.getServerId())) {
                    serverIds.add(model.getServerId());
                }
            }
        }
        // drop existing models that the new data brings again
        Iterator<SimpleModel> iterator = models.iterator();
        while (iterator.hasNext()) {
            SimpleModel model = iterator.next();
            // Models flagged as duplicates stay even when their id recurs. For example, existing
            // ids a, b, c against new ids b, d leave a and c.
            if (!model.isDuplicate() && serverIds.contains(model.getServerId())) {
                if (model instanceof IPlayModel) {
                    this.fragment.checkAndReleaseVideoControl((IPlayModel) model);
                }
                iterator.remove();
            }
        }
        // Clearing after the loop still lets matching video controls be released first.
        if ((type == 1003 || type == 1001) && isResetOnRefresh() && !hideWhenNoData) {
            models.clear();
        }
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) listProxy.getAdapter();
        if (adapter != null) {
            // The source is cleared and refilled with the kept models only; the new data is not
            // added here.
            adapter.getDataSource().clearItems().addItems(models);
        }
    }
}

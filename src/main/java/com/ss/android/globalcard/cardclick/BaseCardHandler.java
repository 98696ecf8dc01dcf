/*
 * Shared base for feed card click handlers. It keeps a string-keyed map of FeedActionListener
 * objects that subclasses look up when dispatching clicks, plus a main-looper Handler. It also
 * offers a static helper that leaves only one feed model in an adapter showing its labels.
 */
package com.ss.android.globalcard.cardclick;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCardHandler implements CardClickCallback {

    /**
     * Listeners registered per action key. An empty key is never stored, and a later put with the
     * same key replaces the earlier listener.
     */
    protected Map<String, FeedActionListener> actionMap = new HashMap<>();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public final FeedActionListener getActionHandler(String actionKey) {
        // Returns null for an empty key, a missing map or a key with no registered listener.
        return actionMap == null || TextUtils.isEmpty(actionKey) ? null : actionMap.get(actionKey);
    }

    public final void putActionHandler(String actionKey, FeedActionListener actionHandler) {
        if (TextUtils.isEmpty(actionKey)) {
            return;
        }
        if (actionMap == null) {
            actionMap = new HashMap<>();
        }
        actionMap.put(actionKey, actionHandler);
    }

    public final void removeActionHandler(String actionKey) {
        if (TextUtils.isEmpty(actionKey)) {
            return;
        }
        if (actionMap != null) {
            actionMap.remove(actionKey);
        }
    }

    /**
     * 从adapter中遍历所有FeedPgcBaseItem，
     * 对"feedItem=targetFeedItem"以外的feedItem设置showFeedLabels=false
     * 对"feedItem=targetFeedItem"设置showFeedLabels=true.
     */
    public static void showOnlyModelFeedLabels(SimpleRecyclerAdapter adapter, FeedPgcBaseModel targetFeedModel) {
        if (adapter == null || targetFeedModel == null) { return; }
        RecyclerItemStore itemList = adapter.getDataSource();
        if (itemList == null) { return; }
        List<SimpleItem> items = itemList.getItems();
        if (CollectionUtils.isEmpty(items)) { return; }

        // Clears the flag on every FeedPgcBaseModel first and sets it on the target last, so the
        // target ends up showing labels even when it is not among the adapter's items.
        for (SimpleItem item : items) {
            SimpleModel model = item.getModel();
            if (model instanceof FeedPgcBaseModel) {
                ((FeedPgcBaseModel) model).showFeedLabels = false;
            }
        }
        targetFeedModel.showFeedLabels = true;
        // A full data set refresh is used because any item in the list may have changed its flag.
        adapter.notifyDataSetChanged();
    }
}

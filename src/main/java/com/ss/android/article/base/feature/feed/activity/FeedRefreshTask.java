/*
 * Saves the feed's current list to cache after aligning header timestamps. From the refresh
 * manager's item store it picks the first regular item as a template and copies that item's save
 * time onto every header item, then calls saveCache. An exception at any step ends the run and is
 * printed.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;

import java.util.List;

final class FeedRefreshTask implements Runnable {
    final FeedFragment feedFragment;

    FeedRefreshTask(FeedFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public final void run() {
        // With no refresh manager or item store, no cache write happens.
        if (feedFragment.mRefreshManager == null) return;
        RecyclerItemStore itemStore = feedFragment.mRefreshManager.createAdapter();
        if (itemStore == null) return;

        SimpleModel template = null;
        try {
            // Headers are touched only when present; with none, the cache is saved directly.
            if (itemStore.getHeaderCount() > 0) {
                List<SimpleItem> headers = itemStore.getHeaders();
                // take the first item that is neither native nor a mocked video card
                for (SimpleItem item : itemStore.getItems()) {
                    if (item.getModel() == null) continue;
                    if (item.getModel().isNative()) continue;
                    if ((item.getModel() instanceof DriversVideoModel) && ((DriversVideoModel) item.getModel()).fromMock)
                        continue;
                    template = item.getModel();
                    break;
                }
                // give every header item the same save time as that item
                if (template != null) {
                    for (SimpleItem item : headers) {
                        item.getModel().setSaveTime(template.getSaveTime());
                    }
                }

            }
            // This is reached whether or not a template was found; if every item was skipped, the
            // headers keep their own save times.
            feedFragment.mRefreshManager.saveCache();
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }
    }
}

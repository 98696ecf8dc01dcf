/*
 * Marks the red packet item with the given server id as changed and redraws it. The adapter from
 * createAdapter is filtered with RedPacketFilter, which sets the status as it matches. Each
 * matched position is then notified, and the fragment caches the feed to the database.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

final class RedPacketUpdateRunnable implements Runnable {
    final FeedHeaderImplFragment fragment;
    final String serverId;

    RedPacketUpdateRunnable(FeedHeaderImplFragment fragment, String serverId) {
        this.fragment = fragment;
        this.serverId = serverId;
    }

    @Override
    public void run() {
        try {
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                // A missing manager, proxy, list adapter or created adapter ends the run with no
                // change.
                if (this.fragment.mRefreshManager == null || this.fragment.mRefreshManager.getListProxy() == null || this.fragment.mRefreshManager.getListProxy().getAdapter() == null || this.fragment.mRefreshManager.createAdapter() == null) {
                    return;
                }
                List<SimpleItem> items = this.fragment.mRefreshManager.createAdapter().filterItems(new RedPacketFilter(this));
                if (!items.isEmpty()) {
                    for (SimpleItem item : items) {
                        this.fragment.mRefreshManager.getListProxy().getAdapter().notifyItemChanged(item.getPos());
                    }
                    // Caching runs only when at least one item changed, so a repeated run for the
                    // same id writes nothing.
                    this.fragment.doCacheDB();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed update never reaches the caller.
            ThrowableExtension.printStackTrace(e);
        }
    }
}

/*
 * Observer that ImpressionManager.bindAdapter registers on a RecyclerView adapter. After the base
 * handling, every kind of change calls refresh on each view the manager tracks, whatever range the
 * change covered.
 */
package com.bytedance.article.common.impression;

import android.support.v7.widget.RecyclerView;

import java.util.Set;

final class ImpressionAdapterObserver extends RecyclerView.AdapterDataObserver {

    final ImpressionManager manager;

    ImpressionAdapterObserver(ImpressionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        refreshItems();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        refreshItems();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        refreshItems();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        refreshItems();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        refreshItems();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        refreshItems();
    }

    /**
     * The manager's views map has weak keys, so views that were garbage-collected have already
     * dropped out. refresh only marks each view's tracker pending. A detach soon after, as when
     * rows are rebound, then reports the item hidden 300 ms later instead of at once, and a
     * reattach within that window cancels the report.
     */
    private void refreshItems() {
        Set<ImpressionView> keys = manager.views.keySet();
        for (ImpressionView view : keys) {
            view.refresh();
        }
    }
}

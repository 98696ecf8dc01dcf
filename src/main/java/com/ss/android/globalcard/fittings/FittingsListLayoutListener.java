/*
 * One-shot global layout callback that reports the nested list's visible item range through
 * reportBindShowEvent once the list has a real size, then unregisters itself.
 */
package com.ss.android.globalcard.fittings;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

final class FittingsListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FittingsListAdapter adapter;
    final FittingsListAdapter.FittingsListHolder holder;


    FittingsListLayoutListener(FittingsListAdapter adapter, FittingsListAdapter.FittingsListHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        // While the list has zero width or height, the listener returns without unregistering, so
        // it runs again on the next layout pass.
        if (holder.recyclerView.getHeight() <= 0 || holder.recyclerView.getWidth() <= 0) {
            return;
        }

        RecyclerView recyclerView = holder.recyclerView;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager && adapter.mModel != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // These positions come from the layout manager and can be RecyclerView.NO_POSITION
            // (-1) when nothing is visible.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            adapter.mModel.reportBindShowEvent(firstVisibleItemPosition, lastVisibleItemPosition);
        }

        // removeOnGlobalLayoutListener exists from API 16; older versions use the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            holder.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}

/*
 * Keeps the series tab bar in step with the series list while it scrolls, using the tab attached
 * to the first visible car or title model. When the visible range reaches the last tab, a trailing
 * full-screen empty placeholder is removed. Otherwise, when the end of the visible range shows
 * that placeholder, the list jumps to the last tab's title with scrolling locked until the next
 * scroll event.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.bean.CarSeriesTab;
import com.ss.android.garage.item_model.CarModel;
import com.ss.android.garage.item_model.CarTitleModel;
import com.ss.android.garage.item_model.FullScreenEmptyModel;

final class SeriesScrollListener extends RecyclerView.OnScrollListener {
    final CarSeriesListFragment fragment;

    SeriesScrollListener(CarSeriesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll event first releases any lock set by an earlier jump below.
        this.fragment.layoutManager.unlockScroll();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Both visible positions must index into models, which guards the get calls further
            // down; with 20 models and a last visible position of 20, the event is ignored.
            if (firstPosition < 0 || lastPosition >= this.fragment.models.size()) {
                return;
            }
            SimpleModel simpleModel = this.fragment.models.get(firstPosition);

            CarSeriesTab carSeriesTab = null;
            if (simpleModel instanceof CarModel) {
                carSeriesTab = ((CarModel) simpleModel).tab;
            }

            if (simpleModel instanceof CarTitleModel) {
                carSeriesTab = ((CarTitleModel) simpleModel).tab;
            }

            // A model without a tab, or an empty tab list, causes no tab change.
            if (carSeriesTab == null) {
                return;
            }
            if (this.fragment.seriesTabs.isEmpty()) {
                return;
            }
            if (this.fragment.listener != null) {
                this.fragment.listener.onSeriesTabSelected(carSeriesTab);
            }
            if (CarSeriesListFragment.areInLastTab(this.fragment, firstPosition, lastPosition)) {
                // Drop the trailing placeholder once the list no longer needs it
                SimpleModel lastModel = this.fragment.models.get(this.fragment.models.size() - 1);
                if ((lastModel instanceof FullScreenEmptyModel)) {
                    if (recyclerView.getAdapter() != null) {
                        this.fragment.adapter.removeItemAt(this.fragment.models.size() - 1);
                        this.fragment.models.remove(lastModel);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                return;
            }
            // needSmooth holds when the first visible item belongs to the current tab or is a
            // placeholder; needScrollToTop holds when the last visible item is the placeholder.
            boolean needSmooth = carSeriesTab.tabName.equals(this.fragment.getCurrentTabName()) || (simpleModel instanceof FullScreenEmptyModel);
            boolean needScrollToTop = this.fragment.models.get(lastPosition) instanceof FullScreenEmptyModel;

            if (needSmooth && needScrollToTop) {
                this.fragment.layoutManager.lockScroll();
                // A negative position leaves the list where it is, though scrolling stays locked
                // until the next scroll event.
                int position = CarSeriesListFragment.findLastTabTitlePosition(this.fragment);
                if (position >= 0) {
                    this.fragment.layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }
    }
}

/*
 * Keeps a pinned location header in step with an owner-price list while it scrolls. On each scroll
 * it finds the last page loader whose recorded start position is not past the first visible row.
 * It binds that loader's location into the pinned container when the loader differs from
 * locationState, and hides the container when no loader qualifies. It also pushes the container up
 * as the next location row reaches it.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.garage.item_model.owner_price.LocationItem;
import com.ss.android.garage.item_model.owner_price.LocationModel;

final class LocationScrollListener extends RecyclerView.OnScrollListener {
    final CarModelOwnerPriceFragment fragment;

    LocationScrollListener(CarModelOwnerPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int pos = fragment.layoutManager.findFirstVisibleItemPosition();
        int firstPos = 0;
        LocationModel model = null;
        // Searching from the last loader finds the nearest start not below the first visible row;
        // e.g. starts 0 and 12 with row 15 pick loader 1. Negative starts are skipped, and the
        // header is rebound only when the index changes, otherwise model stays null.
        int i = fragment.loaders.size() - 1;
        for (; i >= 0; i--) {
            CarModelOwnerPriceFragment.PageLoader loader = fragment.loaders.get(i);
            int loaderPos = fragment.loaderPosition.get(loader);
            if (loaderPos >= 0 && pos >= loaderPos) {
                if (fragment.locationState != i) {
                    fragment.locationState = i;
                    model = loader.location;
                    firstPos = loaderPos;
                }
                break;
            }
        }
        if (i < 0 && fragment.locationState != -1) {
            ViewUtils.setViewVisibility(fragment.vLocationContainer, View.GONE);
            fragment.locationState = -1;
        }
        if (model != null) {
            ViewUtils.setViewVisibility(fragment.vLocationContainer, View.VISIBLE);
            LocationItem item = model.createItem(false);
            // One holder is created and then reused for every later bind.
            if (fragment.locationHolder == null) {
                fragment.locationHolder = item.createHolder(fragment.vLocationContainer);
            }
            item.bindView(fragment.locationHolder, firstPos, null);
            fragment.vLocationContainer.post(new LocationLayoutRunnable(this));
        }
        if (ViewUtils.isViewVisible(fragment.vLocationContainer) && recyclerView.getChildCount() > 1) {
            View child = recyclerView.getChildAt(1);
            // When the second visible child is a location row within the header's height, the
            // header moves up by the overlap: top 30 with height 80 gives -50.
            if (child.getTag() instanceof LocationModel
                    && child.getTop() < fragment.vLocationContainer.getHeight()) {
                fragment.vLocationContainer.setTranslationY(child.getTop() - fragment.vLocationContainer.getHeight());
            } else if (fragment.vLocationContainer.getTranslationY() != 0f){
                fragment.vLocationContainer.setTranslationY(0f);
            }
        }
    }

}

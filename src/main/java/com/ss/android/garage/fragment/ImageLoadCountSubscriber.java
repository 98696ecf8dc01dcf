/*
 * Fresco subscriber that counts anchor image loads for CarAppearFragment, as
 * ImageListLoadSubscriber does, but with no follow-up fragment callback. A success raises
 * anchorLoadedCount and a failure raises anchorTotalCount. When their sum reaches total, the model
 * is marked complete and the image list is stored in mCurLoadingImgs. Row 0 is then refreshed with
 * payload 4 if the list has items and the clicked index is current.
 */
package com.ss.android.garage.fragment;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class ImageLoadCountSubscriber extends BaseDataSubscriber<Void> {
    final CarAppearFragment fragment;
    final List images;
    final int total;

    ImageLoadCountSubscriber(CarAppearFragment fragment, int total, List images) {
        this.fragment = fragment;
        this.total = total;
        this.images = images;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> source) {
        this.fragment.anchorLoadedCount++;
        // Example: with total 3, after 2 successes and 1 failure the sum is 3 and the completion
        // branch runs.
        if (this.fragment.anchorTotalCount + this.fragment.anchorLoadedCount >= this.total) {
            this.fragment.appearModel.status = 1;
            this.fragment.appearModel.mCurLoadingImgs = this.images;
            SimpleRecyclerAdapter adapter = this.fragment.getAdapter();
            if (adapter != null) {
                RecyclerItemStore dataSource = adapter.getDataSource();
                if (dataSource != null && dataSource.getItemCount() > 0 && this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                    adapter.notifyItemChanged(0, Integer.valueOf(4));
                }
            }
        } else {
            // Only the success path sets status 2 while loads are pending.
            this.fragment.appearModel.status = 2;
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> source) {
        this.fragment.anchorTotalCount++;
        // A failure short of total changes nothing except the counter.
        if (this.fragment.anchorTotalCount + this.fragment.anchorLoadedCount >= this.total) {
            this.fragment.appearModel.status = 1;
            this.fragment.appearModel.mCurLoadingImgs = this.images;
            SimpleRecyclerAdapter adapter = this.fragment.getAdapter();
            if (adapter != null) {
                RecyclerItemStore dataSource = adapter.getDataSource();
                if (dataSource != null && dataSource.getItemCount() > 0 && this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                    adapter.notifyItemChanged(0, Integer.valueOf(4));
                }
            }
        }
    }
}

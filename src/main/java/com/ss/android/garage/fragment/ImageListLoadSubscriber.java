/*
 * Fresco subscriber that counts anchor image loads for CarAppearFragment against a fixed total. A
 * success raises anchorLoadedCount and a failure raises anchorTotalCount, both shared on the
 * fragment. Once their sum reaches total, the model is marked complete, the image list is stored
 * in mCurLoadingImgs and row 0 is refreshed. If the clicked index is still current,
 * onAnchorImagesLoaded then receives the extra list. Unlike the slider subscribers, it applies no
 * URL filter and makes no progress refresh.
 */
package com.ss.android.garage.fragment;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class ImageListLoadSubscriber extends BaseDataSubscriber<Void> {
    final CarAppearFragment fragment;
    final List images;
    final List extraImages;
    final int total;

    ImageListLoadSubscriber(CarAppearFragment fragment, int total, List images, List extraImages) {
        this.fragment = fragment;
        this.total = total;
        this.images = images;
        this.extraImages = extraImages;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> source) {
        this.fragment.anchorLoadedCount++;
        // The sum counts every answered image, so total 4 with 3 loaded and 1 failed reaches 4; >=
        // keeps the batch complete if the counts ever pass total.
        if (this.fragment.anchorTotalCount + this.fragment.anchorLoadedCount >= this.total) {
            this.fragment.appearModel.status = 1;
            this.fragment.appearModel.mCurLoadingImgs = this.images;
            SimpleRecyclerAdapter adapter = this.fragment.getAdapter();
            if (adapter != null) {
                RecyclerItemStore dataSource = adapter.getDataSource();
                if (dataSource != null && dataSource.getItemCount() > 0 && this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                    // Uses payload 4 for the row-0 rebind, where the slider subscribers use 1.
                    adapter.notifyItemChanged(0, Integer.valueOf(4));
                }
            }
            // The extra list reaches the fragment only when clickIndex still equals index; both
            // branches return, so status is not overwritten with 2.
            if (this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                this.fragment.onAnchorImagesLoaded(this.extraImages);
                return;
            }
            return;
        }
        // Fewer answers than total so far, so status is set to 2.
        this.fragment.appearModel.status = 2;
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> source) {
        // Failures raise anchorTotalCount, so a failed image still counts toward completion.
        this.fragment.anchorTotalCount++;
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
            if (this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                this.fragment.onAnchorImagesLoaded(this.extraImages);
                return;
            }
            return;
        }
        this.fragment.appearModel.status = 2;
    }
}

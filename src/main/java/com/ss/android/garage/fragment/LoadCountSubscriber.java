/*
 * Fresco subscriber that counts color image loads for CarAppearFragment. A success raises
 * colorLoadedCount and a failure raises colorTotalCount, both shared on the fragment. Once their
 * sum reaches total, the model is marked complete, and if the clicked index is still current,
 * onColorImagesLoaded receives the list. It touches no adapter rows and stores nothing in
 * mCurLoadingImgs.
 */
package com.ss.android.garage.fragment;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.util.List;

final class LoadCountSubscriber extends BaseDataSubscriber<Void> {
    final CarAppearFragment fragment;
    final List images;
    final int total;

    LoadCountSubscriber(CarAppearFragment fragment, int total, List images) {
        this.fragment = fragment;
        this.total = total;
        this.images = images;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> source) {
        this.fragment.colorLoadedCount++;
        // Example: total 5 with 4 loaded and 1 failed sums to 5, so completion runs.
        if (this.fragment.colorLoadedCount + this.fragment.colorTotalCount >= this.total) {
            this.fragment.appearModel.status = 1;
            if (this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                this.fragment.onColorImagesLoaded(this.images);
                return;
            }
            return;
        }
        // Below total, status is set to 2; the failure path does the same.
        this.fragment.appearModel.status = 2;
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> source) {
        this.fragment.colorTotalCount++;
        if (this.fragment.colorLoadedCount + this.fragment.colorTotalCount >= this.total) {
            this.fragment.appearModel.status = 1;
            if (this.fragment.appearModel.clickIndex == this.fragment.appearModel.index) {
                this.fragment.onColorImagesLoaded(this.images);
                return;
            }
            return;
        }
        this.fragment.appearModel.status = 2;
    }
}

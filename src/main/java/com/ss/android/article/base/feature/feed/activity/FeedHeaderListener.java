/*
 * Moves header results onto the fragment's handler and forwards cache requests to it. Each outcome
 * removes the pending opposite task before posting its own, so the later of success or failure is
 * the one left queued.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.helper.FeedListener;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

/**
 * Hands the header request results and the cache calls to the header fragment.
 */
final class FeedHeaderListener implements FeedListener {
    private final FeedHeaderFragment fragment;

    FeedHeaderListener(FeedHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderLoadSuccess(List<SimpleModel> models) {
        // The success task is a single shared object, so a second success before it runs replaces
        // the models set by the first.
        fragment.mHandler.removeCallbacks(fragment.mHeaderRequestFailTask);
        fragment.mHeaderRequestSuccessTask.setModels(models);
        fragment.mHandler.post(fragment.mHeaderRequestSuccessTask);
    }

    @Override
    public void onHeaderLoadFailed() {
        fragment.mHandler.removeCallbacks(fragment.mHeaderRequestSuccessTask);
        fragment.mHandler.post(fragment.mHeaderRequestFailTask);
    }

    /**
     * The cache-complete notice is ignored here.
     */
    @Override
    public void onCacheDBSuccess() {
    }

    @Override
    public void doCacheDB() {
        fragment.doCacheDB();
    }

    @Override
    public void doCacheDBForHeader() {
        fragment.doCacheDBForHeader();
    }
}

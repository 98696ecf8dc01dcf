/*
 * Fresco data subscriber for a header image preload. It posts a completion runnable to the
 * fragment's handler so that the follow-up work runs on that handler's thread.
 */
package com.ss.android.auto.activity;

final class ConcernPreloadSubscriber extends com.facebook.datasource.BaseDataSubscriber<Void> {

    @Override
    protected final void onFailureImpl(com.facebook.datasource.DataSource<Void> dataSource) {
        // On failure, a runnable of the success class is posted; both runnable classes run the
        // same steps.
        this.fragment.mHandler.post(new ConcernPreloadSuccessRunnable(this));
    }

    @Override
    protected final void onNewResultImpl(com.facebook.datasource.DataSource<Void> dataSource) {
        this.fragment.mHandler.post(new ConcernPreloadFailureRunnable(this));
    }

    ConcernPreloadSubscriber(ConcernDetailFragment fragment, boolean isSuccess) {
        this.fragment = fragment;
        this.isSuccess = isSuccess;
    }

    /**
     * isSuccess does not record the outcome; it only picks which preload timing stage the posted
     * runnable ends.
     */
    final boolean isSuccess;
    final ConcernDetailFragment fragment;
}

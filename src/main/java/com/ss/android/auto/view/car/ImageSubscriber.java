/*
 * Receives the results of Appear360Header's disk-cache prefetches and posts one message per
 * success to the owner's main-thread handler, where it is counted. A failure posts nothing, so one
 * failed frame keeps the count below the frame total.
 */
package com.ss.android.auto.view.car;

final class ImageSubscriber extends com.facebook.datasource.BaseDataSubscriber<Void> {
    final Appear360Header owner;

    ImageSubscriber(final Appear360Header appear360Header) {
        this.owner = appear360Header;
    }

    @Override
    protected final void onNewResultImpl(com.facebook.datasource.DataSource<Void> dataSource) {
        owner.handler.obtainMessage(4001).sendToTarget();
    }

    @Override
    protected final void onFailureImpl(com.facebook.datasource.DataSource<Void> dataSource) {

    }
}

/*
 * Runs on the main thread after a plain success. It tells the proxy with no message and type 0,
 * clears pendingPublish so the next publish is accepted, and logs the success event with the group
 * id.
 */
package com.ss.android.auto.upload;

final class PublishSuccessTask implements Runnable {
    final GraphicPublisher publisher;
    final IGlobalUploadRootViewProxy proxy;
    final String path;
    final long groupId;

    PublishSuccessTask(GraphicPublisher publisher, IGlobalUploadRootViewProxy proxy, String path, long groupId) {
        this.publisher = publisher;
        this.proxy = proxy;
        this.path = path;
        this.groupId = groupId;
    }

    @Override
    public final void run() {
        // The proxy is notified before the publisher is freed, so a publish started from inside
        // this callback still sees the old pending state.
        proxy.onPublishSuccess(null, 0, groupId);
        GraphicPublisher.clearPendingPublish(publisher);
        GraphicPublisher.reportPublishSuccess(groupId);
    }
}

/*
 * Runs on the main thread after a success that carries a message. It works like the plain success
 * task, but passes the message with a fixed type of 1 to the proxy before freeing the publisher
 * and logging the group id.
 */
package com.ss.android.auto.upload;

final class PublishTitledSuccessTask implements Runnable {
    final GraphicPublisher publisher;
    final IGlobalUploadRootViewProxy proxy;
    final String path;
    final String title;
    final int publishType;
    final long groupId;

    PublishTitledSuccessTask(GraphicPublisher publisher, IGlobalUploadRootViewProxy proxy, String path, String title, long groupId) {
        this.publisher = publisher;
        this.proxy = proxy;
        this.path = path;
        this.title = title;
        // Fixed at 1 here, where the plain success task passes 0.
        publishType = 1;
        this.groupId = groupId;
    }

    @Override
    public final void run() {
        proxy.onPublishSuccess(title, publishType, groupId);
        GraphicPublisher.clearPendingPublish(publisher);
        GraphicPublisher.reportPublishSuccess(groupId);
    }
}

package com.ss.android.auto.upload;

/**
 * Main-thread success step carrying a server or default message.
 */
final class PublishTitledSuccessTask implements Runnable {
    final GraphicPublisher publisher;
    final IGlobalUploadRootViewProxy proxy;
    final String path;
    final String title;
    final int publishType;
    final long groupId;

    PublishTitledSuccessTask(GraphicPublisher graphicpublisher, IGlobalUploadRootViewProxy globaluploadrootviewproxy, String s, String s1, long l) {
        publisher = graphicpublisher;
        proxy = globaluploadrootviewproxy;
        path = s;
        title = s1;
        // Always 1, which marks a titled success to the proxy.
        publishType = 1;
        groupId = l;
    }

    @Override
    public final void run() {
        proxy.onPublishSuccess(title, publishType, groupId);
        GraphicPublisher.clearPendingPublish(publisher);
        GraphicPublisher.reportPublishSuccess(groupId);
    }
}

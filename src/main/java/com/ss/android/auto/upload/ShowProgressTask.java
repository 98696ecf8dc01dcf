package com.ss.android.auto.upload;

/**
 * Posts upload progress on the main thread.
 */
final class ShowProgressTask implements Runnable {
        final GraphicPublisher publisher;
        final IGlobalUploadRootViewProxy proxy;
        final int progress;

        ShowProgressTask(GraphicPublisher graphicpublisher, IGlobalUploadRootViewProxy globaluploadrootviewproxy, int i) {
            publisher = graphicpublisher;
            proxy = globaluploadrootviewproxy;
            progress = i;
        }

        @Override
        public final void run() {
            // Uses showUploadProgress, not updateProgress.
            proxy.showUploadProgress(progress);
        }
    }

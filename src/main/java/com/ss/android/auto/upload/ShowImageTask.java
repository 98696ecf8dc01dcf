package com.ss.android.auto.upload;

/**
 * Shows the preview image on the main thread.
 */
final class ShowImageTask implements Runnable {
        final GraphicPublisher publisher;
        final IGlobalUploadRootViewProxy proxy;
        final String imageUrl;

        ShowImageTask(GraphicPublisher graphicpublisher, IGlobalUploadRootViewProxy globaluploadrootviewproxy, String s) {
            publisher = graphicpublisher;
            proxy = globaluploadrootviewproxy;
            imageUrl = s;
        }

        @Override
        public final void run() {
            proxy.showImage(imageUrl);
        }
    }

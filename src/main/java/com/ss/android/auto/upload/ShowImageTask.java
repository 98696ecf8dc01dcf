package com.ss.android.auto.upload;

/**
 * Shows the preview image on the main thread.
 */
final class ShowImageTask implements Runnable {
        final GraphicPublisher publisher;
        final IGlobalUploadRootViewProxy proxy;
        final String imageUrl;

        ShowImageTask(GraphicPublisher publisher, IGlobalUploadRootViewProxy proxy, String imageUrl) {
            this.publisher = publisher;
            this.proxy = proxy;
            this.imageUrl = imageUrl;
        }

        @Override
        public final void run() {
            proxy.showImage(imageUrl);
        }
    }

/*
 * Runs on the main thread after a failure. It shows the confirm dialog with the file URI as
 * message and the error text as reason, passing retryTask as onClickOK and resetTask as onCancel.
 * pendingPublish stays set until one of those runs.
 */
package com.ss.android.auto.upload;

final class ShowFailureTask implements Runnable {
        final GraphicPublisher publisher;
        final IGlobalUploadRootViewProxy proxy;
        final String imageUrl;
        final String title;

        ShowFailureTask(GraphicPublisher publisher, IGlobalUploadRootViewProxy proxy, String imageUrl, String title) {
            this.publisher = publisher;
            this.proxy = proxy;
            this.imageUrl = imageUrl;
            this.title = title;
        }

        @Override
        public final void run() {
            proxy.showConfirmDialog(imageUrl, title, publisher.retryTask, publisher.resetTask);
        }
    }

/*
 * Posted by notifyProgress so the proxy shows upload progress on the main thread. It uses the
 * number parsed from code-103 results, which is 0 when parsing fails.
 */
package com.ss.android.auto.upload;

final class ShowProgressTask implements Runnable {
        final GraphicPublisher publisher;
        final IGlobalUploadRootViewProxy proxy;
        final int progress;

        ShowProgressTask(GraphicPublisher publisher, IGlobalUploadRootViewProxy proxy, int progress) {
            this.publisher = publisher;
            this.proxy = proxy;
            this.progress = progress;
        }

        @Override
        public final void run() {
            proxy.showUploadProgress(progress);
        }
    }

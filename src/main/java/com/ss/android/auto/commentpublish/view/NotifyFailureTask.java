/*
 * Runnable that runs a reply dialog's failure handling, posted to the main thread when an image
 * upload fails.
 */
package com.ss.android.auto.commentpublish.view;

final class NotifyFailureTask implements Runnable{
    final UploadResultListener listener;
    NotifyFailureTask(UploadResultListener listener){
        this.listener = listener;
    }
    @Override
    public final void run() {
        this.listener.owner.showFailure();
    }
}

/*
 * Runnable that sends the pending reply with the joined image URI text, run on the main thread
 * after the image upload succeeds.
 */
package com.ss.android.auto.commentpublish.view;

final class ReplyWithImagesTask implements Runnable{
    final UploadResultListener listener;
    final StringBuilder imagesText;
    ReplyWithImagesTask(UploadResultListener listener, StringBuilder imagesText){
        this.listener = listener;
        this.imagesText = imagesText;
    }
    @Override
    public final void run() {
        this.listener.owner.createReply(this.imagesText.toString());
    }
}

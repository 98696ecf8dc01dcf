package com.ss.android.image.largeimage;

/**
 * Wraps a fling with fixed velocities so it can be posted and run later against the view.
 */
final class FlingTask implements Runnable {
    final LargeZoomImageView view;
    final int flingX;
    final int flingY;

    FlingTask(LargeZoomImageView largeZoomImageView, int velocityX, int velocityY) {
        view = largeZoomImageView;
        flingX = velocityX;
        flingY = velocityY;

    }

    @Override
    public final void run() {
        LargeZoomImageView.access$12000(view, flingX, flingY);
    }
}

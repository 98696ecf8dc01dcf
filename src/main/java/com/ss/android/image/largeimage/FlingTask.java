package com.ss.android.image.largeimage;

/**
 * Works out the view's zoom limits for an image size once the view has been measured (posted when
 * the size arrives before layout).
 */
final class FlingTask implements Runnable {
    final LargeZoomImageView view;
    final int flingX;
    final int flingY;

    FlingTask(LargeZoomImageView largeZoomImageView, int imageWidth, int imageHeight) {
        view = largeZoomImageView;
        flingX = imageWidth;
        flingY = imageHeight;

    }

    @Override
    public final void run() {
        view.calculateScaleLimits(flingX, flingY);
    }
}

/*
 * Defers the green-car fragment's image preloading to whatever queue or thread runs this task.
 */
package com.ss.android.garage.fragment;

final class PreloadImagesRunnable implements Runnable {
    final GreenCarFragment greenCarFragment;

    PreloadImagesRunnable(GreenCarFragment fragment) {
        greenCarFragment = fragment;
    }

    @Override
    public final void run() {
        greenCarFragment.preloadImages();
    }
}

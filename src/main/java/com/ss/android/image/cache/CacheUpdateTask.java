/*
 * Runnable that calls ImageCacheCalculator.dispatchResult; the calculator posts one instance to
 * the main looper after each size measurement.
 */
package com.ss.android.image.cache;

final class CacheUpdateTask implements Runnable {
    final ImageCacheCalculator owner;
    CacheUpdateTask(ImageCacheCalculator owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        owner.dispatchResult();
    }
}

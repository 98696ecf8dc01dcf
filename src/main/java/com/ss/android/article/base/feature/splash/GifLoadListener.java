package com.ss.android.article.base.feature.splash;

import pl.droidsonroids.gif.AnimationListener;

/**
 * Holds the loader that created it. The end of a loop of the splash gif needs nothing done.
 */
final class GifLoadListener implements AnimationListener {
    final SplashImageLoader loader;

    GifLoadListener(SplashImageLoader splashImageLoader) {
        loader = splashImageLoader;
    }

    @Override
    public final void onAnimationCompleted(int loopNumber) {
    }
}

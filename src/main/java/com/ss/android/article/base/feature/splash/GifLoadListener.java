package com.ss.android.article.base.feature.splash;

import pl.droidsonroids.gif.AnimationListener;

/**
 * Holds the loader that created it. It declares no methods of its own.
 */
final class GifLoadListener implements AnimationListener {
    final SplashImageLoader loader;

    GifLoadListener(SplashImageLoader splashImageLoader) {
        loader = splashImageLoader;
    }
}

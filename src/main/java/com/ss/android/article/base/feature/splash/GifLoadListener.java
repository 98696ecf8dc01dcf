package com.ss.android.article.base.feature.splash;

import pl.droidsonroids.gif.a_2;

/**
 * Holds the loader that created it. It declares no methods of its own.
 */
final class GifLoadListener implements a_2 {
    final SplashImageLoader loader;

    GifLoadListener(SplashImageLoader splashImageLoader) {
        loader = splashImageLoader;
    }
}

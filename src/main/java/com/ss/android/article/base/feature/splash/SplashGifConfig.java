/*
 * Holds the global GIF mode; SplashImageLoader renders GIF splashes only when it is 2.
 */
package com.ss.android.article.base.feature.splash;

public final class SplashGifConfig {

    public static int gifMode = 2;

}

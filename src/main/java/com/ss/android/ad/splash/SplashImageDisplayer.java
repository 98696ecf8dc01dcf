/*
 * Host-supplied image loading, registered in SplashAdSettings; the non-null callback is told when
 * the image cannot be shown.
 */
package com.ss.android.ad.splash;

import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Shows a downloaded splash image (a local path) in an ImageView; splashType 1 is a GIF.
 */
public interface SplashImageDisplayer {

    void display(@NonNull ImageView imageView, String url, int splashType, @NonNull SplashImageCallback callback);
}

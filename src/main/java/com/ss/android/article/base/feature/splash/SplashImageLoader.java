/*
 * Displays the splash image for the SDK from a local file path. Types other than 1 are decoded
 * into a bitmap, and type 1 is shown as an animated GIF only when SplashGifConfig.gifMode is 2.
 * callback.onError is called when decoding fails or the GIF cannot be built, and a successful
 * display produces no callback.
 */
package com.ss.android.article.base.feature.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.ss.android.ad.splash.SplashImageCallback;
import com.ss.android.ad.splash.SplashImageDisplayer;
import com.bytedance.common.utility.StringUtils;

final class SplashImageLoader implements SplashImageDisplayer {

    @MainThread
    @Override
    public void display(@NonNull ImageView imageView, String url, int splashType,
            @NonNull SplashImageCallback callback) {
        // An empty path returns without any callback.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Type 1 is a GIF; every other type is decoded as a bitmap
        if (splashType != 1) {
            // The url is read as a file path, and decodeFile returns null when the file cannot be
            // decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(url);
            if (bitmap == null) {
                callback.onError();
                return;
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else if (SplashGifConfig.gifMode == 2) {
            try {
                pl.droidsonroids.gif.GifDrawable drawable = new pl.droidsonroids.gif.GifDrawable(url);
                // The drawable is started and given a GifLoadListener before it is set on the
                // view.
                drawable.start();
                drawable.addAnimationListener(new GifLoadListener(this));
                imageView.setImageDrawable(drawable);
            } catch (Exception e) {
                callback.onError();
            }
        }
    }

}

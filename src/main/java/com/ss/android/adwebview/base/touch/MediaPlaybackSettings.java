/*
 * Picks one implementation by SDK level, once, when the class loads. On API 17 and above, media
 * playback in the WebView is set to require a user gesture. Below API 17, applySettings does
 * nothing.
 */
package com.ss.android.adwebview.base.touch;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;

public final class MediaPlaybackSettings {
    static BaseImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new Api17Impl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static void applySettings(WebSettings settings) {
        impl.applySettings(settings);
    }

    private static class BaseImpl {
        public void applySettings(WebSettings settings) {
            //do nothing
        }
    }

    @TargetApi(17)
    private static final class Api17Impl extends BaseImpl {
        @Override
        public final void applySettings(WebSettings settings) {
            // Any throwable from the setter is swallowed, so applySettings never throws.
            try {
                settings.setMediaPlaybackRequiresUserGesture(true);
            } catch (Throwable ignored) {
            }
        }
    }
}

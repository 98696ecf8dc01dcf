/*
 * Reports the platform code the app sends; getType always returns TYPE_ANDROID, which is 0.
 */
package com.ss.android.common.applog;

/**
 * The platform this app reports itself as.
 */
public final class AppPlatform {
    public static final int TYPE_ANDROID = 0;

    private AppPlatform() {
    }

    public static int getType() {
        return TYPE_ANDROID;
    }
}

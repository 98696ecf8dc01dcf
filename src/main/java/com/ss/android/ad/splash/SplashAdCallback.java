/*
 * Listener for the outcome of a splash ad: a click that carries its info, or the end.
 */
package com.ss.android.ad.splash;

import android.support.annotation.NonNull;

/**
 * Told what became of a shown splash ad: clicked (with the ad's target) or ended.
 */
public interface SplashAdCallback {

    void onSplashAdClick(@NonNull SplashAdInfo info);

    void onSplashAdEnd();
}

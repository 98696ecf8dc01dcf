/*
 * Wraps SplashAdRepository.loadAd in a Callable, so a show request can submit it to an executor
 * and wait on its Future.
 */
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.core.model.SplashAd;

import java.util.concurrent.Callable;

/**
 * Loads the ad that a waiting show request gets.
 */
final class AsyncAdLoadTask implements Callable<SplashAd> {

    private final SplashAdRepository repository;

    AsyncAdLoadTask(SplashAdRepository repository) {
        this.repository = repository;
    }

    @Override
    public SplashAd call() {
        return repository.loadAd();
    }
}

/*
 * Chainable setup for splash ads that the host calls: nearly every setter writes straight into the
 * static SplashAdSettings, so the values are global and shared by every SplashAdData instead of
 * being kept in this object. CacheConfig and DomainConfig follow the same pattern for the cache
 * age and the base URL. canShowSplashAd combines the show interval from SplashAdHolder with the
 * cached ad from SplashAdManager.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.SplashAdHolder;
import com.ss.android.ad.splash.core.SplashAdLoader;
import com.ss.android.ad.splash.core.SplashAdManager;
import com.ss.android.ad.splash.core.SplashAdSettings;
import com.ss.android.ad.splash.core.SplashAdViewProvider;

/**
 * Where the host sets up the splash ads (its network, images and events, the cache and the
 * realtime load) and asks whether there is an ad to show.
 */
public final class SplashAdData {

    /**
     * One CacheConfig per instance, but its setters also write to the static settings.
     */
    private final CacheConfig cacheConfig = new CacheConfig();

    /**
     * Package-private; SplashAdFactory.getSplashData creates the shared instance.
     */
    SplashAdData() {
    }

    public SplashAdData setEventListener(SplashEventCallback callback) {
        SplashAdSettings.setEventCallback(callback);
        return this;
    }

    public SplashAdData setImageLoader(SplashImageDisplayer displayer) {
        SplashAdSettings.setImageDisplayer(displayer);
        return this;
    }

    public SplashAdData setNetworkClient(SplashNetwork network) {
        SplashAdSettings.setNetwork(network);
        return this;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public SplashAdData enablePreDrawTimeout() {
        SplashAdSettings.setPreDrawTimeoutEnabled(true);
        return this;
    }

    /**
     * With realtime on, a show request without a cached ad waits for a load.
     */
    public SplashAdData setRealtimeEnabled(boolean enabled) {
        SplashAdSettings.setLoadCheckEnabled(enabled);
        return this;
    }

    public SplashAdData setMaxDelayMillis(long maxDelayMillis) {
        SplashAdSettings.setAsyncLoadTimeout(maxDelayMillis);
        return this;
    }

    public SplashAdData setMaxRealtimeCount(int count) {
        SplashAdSettings.setMaxRealtimeCount(count);
        return this;
    }

    /**
     * Reads the ads kept on the device ahead of the first show.
     */
    public void preload() {
        // Builds a new SplashAdLoader on every call, with checkCache applied before start.
        new SplashAdLoader().checkCache().start();
    }

    public SplashAdViewFactory getSplashAdViewFactory() {
        // Returns a new provider on every call, not a shared one.
        return new SplashAdViewProvider();
    }

    /**
     * When the last realtime load ended (0 for none).
     */
    public long getSyncRequestTime() {
        return SplashAdSettings.getAsyncLoadEndTime();
    }

    /**
     * True when an ad can be shown now and the interval since the last show has passed.
     */
    public boolean canShowSplashAd() {
        SplashAdHolder holder = SplashAdHolder.getInstance();
        // The holder's interval is taken as seconds: 30 becomes 30000 ms, so a call 20 s after the
        // last show returns false.
        long interval = holder.getSplashInterval() * 1000L;
        // An interval of 0 or less skips the wait, and only the cached ad decides.
        if (interval > 0 && System.currentTimeMillis() - holder.getLastShowTime() < interval) {
            return false;
        }
        return SplashAdManager.getInstance().getCachedAd() != null;
    }

    public static final class CacheConfig {
        private final DomainConfig domainConfig = new DomainConfig();

        CacheConfig() {
        }

        public CacheConfig setMaxAge(long maxAge) {
            SplashAdSettings.setCacheMaxAge(maxAge);
            return this;
        }

        public DomainConfig getDomainConfig() {
            return domainConfig;
        }
    }

    public static final class DomainConfig {

        DomainConfig() {
        }

        public DomainConfig setBaseUrl(String baseUrl) {
            SplashAdSettings.setBaseUrl(baseUrl);
            return this;
        }
    }
}

/*
 * Static settings for the whole splash core, read back by the rest of the core. init takes the
 * application context and the host's config, and the host then sets its network, event callback
 * and image displayer. The executor and track sender are made lazily. It also holds switches, such
 * as the async load timeout and the realtime count limit, and flags that record where the local
 * and remote loads stand. Nothing here is reset, so the state lives as long as the process.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;

import com.ss.android.ad.splash.SplashAdConfig;
import com.ss.android.ad.splash.SplashAdResponse;
import com.ss.android.ad.splash.SplashEventCallback;
import com.ss.android.ad.splash.SplashImageDisplayer;
import com.ss.android.ad.splash.SplashInfoSupplier;
import com.ss.android.ad.splash.SplashNetwork;
import com.ss.android.ad.splash.core.track.SqliteTrackDao;
import com.ss.android.ad.splash.core.track.TrackSender;
import com.ss.android.ad.splash.core.track.TrackSenderImpl;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the splash ads run with: the host's callbacks and executors, the switches it sets and the
 * state of the current load.
 */
public final class SplashAdSettings {

    /**
     * Null until init; whatever needs it, such as the preferences and the cache folder, gets null
     * until then.
     */
    private static Context context;
    private static SplashAdConfig config;
    /**
     * The host's network executor when the config gives one; otherwise a single thread made on
     * first use.
     */
    private static ExecutorService executor;
    private static Network network;
    private static SplashEventCallback eventCallback;
    private static SplashImageDisplayer imageDisplayer;
    private static TrackSender trackSender;
    /**
     * Volatile, so a flag set on one thread is seen by the others without locking.
     */
    private static volatile boolean localDataLoading;
    private static volatile boolean localDataLoaded;
    private static volatile boolean remoteDataLoaded;
    private static boolean loadCheckEnabled;
    private static long asyncLoadTimeout = 500;
    private static boolean asyncLoadSuccess;
    private static long asyncLoadEndTime;
    private static boolean localDataLoadDisabled;
    private static long cacheMaxAge;
    private static String baseUrl;
    /**
     * canLoadAsync allows this many waited loads per process.
     */
    private static int maxRealtimeCount = 1;
    private static int adLabelTextRes;
    private static int logoRes;
    private static int retryTextRes;
    private static int loadingIconRes;
    private static int buttonBackgroundRes;
    private static boolean showAdLabel = true;
    private static int skipButtonStyle;
    private static boolean preDrawTimeoutEnabled;

    private SplashAdSettings() {
    }

    public static void init(Context appContext, SplashAdConfig adConfig) {
        // The application context is kept so that this static field holds no activity.
        context = appContext.getApplicationContext();
        config = adConfig;
        // A config without an executor leaves the current one in place, and getExecutor then makes
        // one lazily if needed.
        if (adConfig.getNetworkExecutor() != null) {
            executor = adConfig.getNetworkExecutor();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static SplashAdConfig getConfig() {
        return config;
    }

    /**
     * Synchronized so that concurrent first calls create only one executor.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public static SplashInfoSupplier getInfoSupplier() {
        // Null before init, or when the config has no info provider.
        return config != null ? config.getInfoProvider() : null;
    }

    /**
     * The host's network, or null before the host sets one.
     */
    public static Network getNetwork() {
        return network;
    }

    public static void setNetwork(SplashNetwork splashNetwork) {
        // Wrapped once here; passing null clears it, and the network steps then return early.
        network = splashNetwork != null ? new Network(splashNetwork) : null;
    }

    public static SplashEventCallback getEventCallback() {
        return eventCallback;
    }

    public static void setEventCallback(SplashEventCallback callback) {
        eventCallback = callback;
    }

    public static SplashImageDisplayer getImageDisplayer() {
        return imageDisplayer;
    }

    public static void setImageDisplayer(SplashImageDisplayer displayer) {
        imageDisplayer = displayer;
    }

    public static synchronized TrackSender getTrackSender() {
        // Made on the first call once a context exists, backed by an SqliteTrackDao. Before init
        // it stays null, and track urls are not sent.
        if (trackSender == null && context != null) {
            trackSender = new TrackSenderImpl(context, new SqliteTrackDao(context));
        }
        return trackSender;
    }

    public static boolean isLocalDataLoadDisabled() {
        // Also true while a local load runs or after one has finished, so callers that check it
        // skip a read that is already under way or done.
        return localDataLoadDisabled || localDataLoading || localDataLoaded;
    }

    public static void onLocalDataLoadStart() {
        localDataLoading = true;
    }

    public static void onLocalDataLoaded() {
        localDataLoaded = true;
    }

    public static boolean isRemoteDataLoaded() {
        return remoteDataLoaded;
    }

    /**
     * Set by SplashAdLoader after a fetched list has been parsed and stored.
     */
    public static void onRemoteDataLoaded() {
        remoteDataLoaded = true;
    }

    public static boolean isLoadCheckEnabled() {
        return loadCheckEnabled;
    }

    public static void setLoadCheckEnabled(boolean enabled) {
        loadCheckEnabled = enabled;
    }

    public static long getAsyncLoadTimeout() {
        return asyncLoadTimeout;
    }

    public static void setAsyncLoadTimeout(long timeout) {
        asyncLoadTimeout = timeout;
    }

    public static void setAsyncLoadSuccess(boolean success) {
        asyncLoadSuccess = success;
    }

    public static boolean isAsyncLoadSuccess() {
        return asyncLoadSuccess;
    }

    public static void setAsyncLoadEndTime(long time) {
        asyncLoadEndTime = time;
    }

    public static long getAsyncLoadEndTime() {
        return asyncLoadEndTime;
    }

    public static void setCacheMaxAge(long maxAge) {
        cacheMaxAge = maxAge;
    }

    public static long getCacheMaxAge() {
        return cacheMaxAge;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setMaxRealtimeCount(int count) {
        maxRealtimeCount = count;
    }

    public static int getMaxRealtimeCount() {
        return maxRealtimeCount;
    }

    public static void setPreDrawTimeoutEnabled(boolean enabled) {
        preDrawTimeoutEnabled = enabled;
    }

    public static boolean isPreDrawTimeoutEnabled() {
        return preDrawTimeoutEnabled;
    }

    public static int getAdLabelTextRes() {
        return adLabelTextRes;
    }

    public static int getLogoRes() {
        return logoRes;
    }

    public static int getRetryTextRes() {
        return retryTextRes;
    }

    public static int getLoadingIconRes() {
        return loadingIconRes;
    }

    public static int getButtonBackgroundRes() {
        return buttonBackgroundRes;
    }

    public static boolean shouldShowAdLabel() {
        return showAdLabel;
    }

    public static int getSkipButtonStyle() {
        return skipButtonStyle;
    }

    /**
     * The host's network as the splash core uses it: a JSON post and a track url GET.
     */
    public static final class Network {
        /**
         * Never null, since setNetwork wraps only a non-null network.
         */
        private final SplashNetwork network;

        Network(SplashNetwork network) {
            this.network = network;
        }

        public SplashAdResponse post(String url, JSONObject body) {
            return network.fetchRealtimeSplash(url, body);
        }

        public boolean sendTrackUrl(String url) {
            // The track url is sent as a reachability check, and its boolean is the result.
            return network.checkReachable(url);
        }

        public SplashAdResponse fetch(String url) {
            return network.fetchSplash(url);
        }

        public boolean download(String url, String destination) {
            return network.downloadFile(url, destination);
        }
    }
}

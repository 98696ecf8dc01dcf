/*
 * Holds one process-wide instance of each pluggable service the ad web view code uses, kept in
 * static fields. Each setter stores the host's implementation, and each getter returns it. If
 * nothing is stored yet, the getter builds a default, caches it and returns it. Setting a service
 * to null makes the next getter call build a fresh default. A setter called after a getter only
 * affects later getter calls, so references already handed out keep pointing at the earlier
 * instance.
 */
package com.ss.android.adwebview.base;

import android.support.annotation.NonNull;

import com.ss.android.adwebview.base.api.AdWebViewConfig;
import com.ss.android.adwebview.base.api.AdWebViewSslErrorSettings;
import com.ss.android.adwebview.base.api.DefaultDialogProvider;
import com.ss.android.adwebview.base.api.DefaultEventTracker;
import com.ss.android.adwebview.base.api.DefaultNetworkConfig;
import com.ss.android.adwebview.base.api.DefaultResourceLoader;
import com.ss.android.adwebview.base.api.DefaultSslErrorSettings;
import com.ss.android.adwebview.base.api.DefaultTrackLogConfig;
import com.ss.android.adwebview.base.api.DeviceInfoProvider;
import com.ss.android.adwebview.base.api.DialogProvider;
import com.ss.android.adwebview.base.api.EventTracker;
import com.ss.android.adwebview.base.api.SchemeOpener;
import com.ss.android.adwebview.base.api.NetworkConfig;
import com.ss.android.adwebview.base.api.NoOpSchemeOpener;
import com.ss.android.adwebview.base.api.NullDeviceInfoProvider;
import com.ss.android.adwebview.base.api.ResourceLoader;
import com.ss.android.adwebview.base.api.TrackLogConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdWebViewServices {
    /**
     * Each field stays null until its setter runs or its getter fills it on demand.
     */
    private static EventTracker sEventTracker;
    private static NetworkConfig sNetworkConfig;
    private static DialogProvider sDialogProvider;
    private static AdWebViewSslErrorSettings sSslErrorSettings;
    private static TrackLogConfig sTrackLogConfig;
    private static DeviceInfoProvider sDeviceInfoProvider;
    private static SchemeOpener sSchemeOpener;
    private static ResourceLoader sResourceLoader;
    private static Executor sExecutor;
    private static AdWebViewConfig sConfig;

    public static void setEventTracker(EventTracker eventTracker) {
        sEventTracker = eventTracker;
    }

    @NonNull
    public static EventTracker getEventTracker() {
        // The first call without a prior setEventTracker creates a DefaultEventTracker, which only
        // writes log lines, and later calls reuse that same instance.
        if (sEventTracker == null) {
            sEventTracker = new DefaultEventTracker();
        }
        return sEventTracker;
    }

    public static void setNetworkConfig(NetworkConfig networkConfig) {
        sNetworkConfig = networkConfig;
    }

    @NonNull
    public static NetworkConfig getNetworkConfig() {
        // The default network config allows one click jump per 1000 ms and turns off scheme checks
        // and reporting.
        if (sNetworkConfig == null) {
            sNetworkConfig = new DefaultNetworkConfig();
        }
        return sNetworkConfig;
    }

    public static void setDialogProvider(DialogProvider dialogProvider) {
        sDialogProvider = dialogProvider;
    }

    @NonNull
    public static DialogProvider getDialogProvider() {
        if (sDialogProvider == null) {
            sDialogProvider = new DefaultDialogProvider();
        }
        return sDialogProvider;
    }

    public static void setSslErrorSettings(AdWebViewSslErrorSettings sslErrorSettings) {
        sSslErrorSettings = sslErrorSettings;
    }

    @NonNull
    public static AdWebViewSslErrorSettings getSslErrorSettings() {
        if (sSslErrorSettings == null) {
            sSslErrorSettings = new DefaultSslErrorSettings();
        }
        return sSslErrorSettings;
    }

    public static void setTrackLogConfig(TrackLogConfig trackLogConfig) {
        sTrackLogConfig = trackLogConfig;
    }

    @NonNull
    public static TrackLogConfig getTrackLogConfig() {
        if (sTrackLogConfig == null) {
            sTrackLogConfig = new DefaultTrackLogConfig();
        }
        return sTrackLogConfig;
    }

    public static void setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
        sDeviceInfoProvider = deviceInfoProvider;
    }

    @NonNull
    public static DeviceInfoProvider getDeviceInfoProvider() {
        if (sDeviceInfoProvider == null) {
            sDeviceInfoProvider = new NullDeviceInfoProvider();
        }
        return sDeviceInfoProvider;
    }

    public static void setSchemeOpener(SchemeOpener schemeOpener) {
        sSchemeOpener = schemeOpener;
    }

    @NonNull
    public static SchemeOpener getSchemeOpener() {
        if (sSchemeOpener == null) {
            sSchemeOpener = new NoOpSchemeOpener();
        }
        return sSchemeOpener;
    }

    public static void setResourceLoader(ResourceLoader resourceLoader) {
        sResourceLoader = resourceLoader;
    }

    @NonNull
    public static ResourceLoader getResourceLoader() {
        if (sResourceLoader == null) {
            sResourceLoader = new DefaultResourceLoader();
        }
        return sResourceLoader;
    }

    /**
     * There is no setter for the executor. The first call creates a single-thread executor, so
     * every task submitted through it runs one at a time, in submission order, on the same
     * background thread.
     */
    @NonNull
    public static Executor getExecutor() {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        return sExecutor;
    }

    public static void setConfig(AdWebViewConfig config) {
        sConfig = config;
    }

    /**
     * Unlike the other getters this has no fallback: it returns whatever setConfig stored, which
     * stays null until setConfig is called. Anything that needs the app context therefore depends
     * on setConfig running first.
     */
    @NonNull
    public static AdWebViewConfig getConfig() {
        return sConfig;
    }

}

/*
 * Loads the ads as a chain of chosen steps that start() runs on the shared executor. Whatever the
 * order of the chain calls, the steps always run in this order: make the download folder, read the
 * list kept on the device, fetch the server list, download and filter the latest list into
 * SplashAdManager, and save SplashAdHolder. A failed or skipped fetch falls back to the list the
 * manager already holds.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.splash.SplashAdResponse;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.monitor.SplashEventMonitor;
import com.ss.android.ad.splash.utils.SplashAdParser;
import com.ss.android.ad.splash.utils.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Loads the ads: the steps chosen with the chain are run, in order, on the executor by start().
 */
public final class SplashAdLoader {

    /**
     * Set by the chain methods and never cleared, so a second start() repeats the same steps.
     */
    private boolean prepareResources;
    private boolean fetchSplash;
    private boolean checkCache;
    private boolean loadLatest;

    public SplashAdLoader() {
    }

    /**
     * Makes the folder the ad files are downloaded to.
     */
    public SplashAdLoader prepareResources() {
        prepareResources = true;
        return this;
    }

    /**
     * Asks the server for the ad list.
     */
    public SplashAdLoader fetchSplash() {
        fetchSplash = true;
        return this;
    }

    /**
     * Reads the ad list kept on the device.
     */
    public SplashAdLoader checkCache() {
        checkCache = true;
        return this;
    }

    /**
     * Downloads the files of the ads in the latest list.
     */
    public SplashAdLoader loadLatest() {
        loadLatest = true;
        return this;
    }

    public void start() {
        SplashAdSettings.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                runSteps();
            }
        });
    }

    private void runSteps() {
        if (prepareResources) {
            File dir = getCacheDir();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }
        if (checkCache) {
            // Runs before the manager's list is read below, so that read sees whatever this load
            // leaves there.
            LocalSplashAdLoader.loadLocalData();
        }
        SplashAdManager manager = SplashAdManager.getInstance();
        // The fallback list, used when fetching is off or the fetch gives nothing.
        List<SplashAd> latest = manager.getCurrentData();
        if (fetchSplash) {
            List<SplashAd> fetched = fetchAdList();
            if (fetched != null) {
                latest = fetched;
            }
        }
        if (loadLatest) {
            // Only this step changes the manager's list. Expired ads go, missing images are
            // downloaded, and ads whose image is still absent are dropped.
            manager.updateData(latest, System.currentTimeMillis(), true);
        }
        // Runs whichever steps were chosen, and writes the holder's current values.
        SplashAdHolder.getInstance().save();
    }

    @Nullable
    private static List<SplashAd> fetchAdList() {
        String url = UrlUtils.getSplashUrl();
        // Returning null leaves the caller on its current list.
        if (SplashAdSettings.getNetwork() == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            SplashAdResponse response = SplashAdSettings.getNetwork().fetch(url);
            if (response == null || !response.isSuccess() || response.getData() == null) {
                return null;
            }
            JSONObject data = response.getData().optJSONObject("data");
            if (data == null) {
                return null;
            }
            // A missing splash array counts as empty, so the holder then keeps an empty list
            // rather than the old one.
            JSONArray array = data.optJSONArray("splash");
            if (array == null) {
                array = new JSONArray();
            }
            // optLong gives 0 for a missing key, both here and for the period below.
            long interval = data.optLong("splash_interval");
            // leave_interval is in seconds: a value of 3600 at now = 1,000,000 ms gives 4,600,000.
            // When the key is missing it is 0, and the list expires at the current time.
            long expired = System.currentTimeMillis() + data.optLong("leave_interval") * 1000L;
            long pending = data.optLong("period");
            List<SplashAd> list = SplashAdParser.parseSplashAdList(array, interval);
            // Held only in memory here; runSteps saves it afterwards.
            SplashAdHolder.getInstance().setLocalData(array, expired, pending, interval);
            SplashAdManager.getInstance().setExpiredTime(expired);
            SplashAdManager.getInstance().setPendingPeriod(pending);
            SplashAdSettings.onRemoteDataLoaded();
            return list;
        } catch (Exception e) {
            // Any failure in the request or in parsing ends here and yields null, the same
            // fallback as having no response.
            ThrowableExtension.printStackTrace(e);
            SplashEventMonitor.getInstance().monitorException(e, "key_exception_fetch_data");
        }
        return null;
    }

    @Nullable
    private static File getCacheDir() {
        Context context = SplashAdSettings.getContext();
        return context != null ? new File(context.getCacheDir(), "splash_ad") : null;
    }

    /**
     * The file an ad's image is downloaded to, or null without an image url.
     */
    @Nullable
    static String localPathOf(SplashAd ad) {
        File dir = getCacheDir();
        if (dir == null || TextUtils.isEmpty(ad.getImageUrl())) {
            return null;
        }
        // The file name is the url's hashCode in hex, read as unsigned: hashCode 255 gives "ff"
        // and -1 gives "ffffffff". The same url therefore always maps to the same file.
        return new File(dir, Integer.toHexString(ad.getImageUrl().hashCode())).getAbsolutePath();
    }
}

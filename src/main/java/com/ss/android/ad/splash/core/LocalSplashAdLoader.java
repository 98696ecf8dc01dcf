/*
 * Reads the cached splash ad JSON from SplashAdHolder and parses it into SplashAd objects using
 * the holder's splash interval. It then gives the list, its expired time and its pending period to
 * SplashAdManager. The load is skipped when settings disable it, and its result is dropped when
 * remote data has already loaded. Settings are told when loading starts and when it finishes, and
 * a timing event or an exception is reported to SplashEventMonitor.
 */
package com.ss.android.ad.splash.core;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.monitor.SplashEventMonitor;
import com.ss.android.ad.splash.utils.SplashAdLogger;
import com.ss.android.ad.splash.utils.SplashAdParser;
import com.bytedance.common.utility.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LocalSplashAdLoader {

    private static LocalSplashAdLoader instance;

    /**
     * Lazily creates the single instance with double-checked locking; the second null check inside
     * the lock stops two threads that both saw null from each building one.
     */
    public static LocalSplashAdLoader getInstance() {
        if (instance == null) {
            synchronized (LocalSplashAdLoader.class) {
                if (instance == null) {
                    instance = new LocalSplashAdLoader();
                }
            }
        }
        return instance;
    }

    private LocalSplashAdLoader() {
    }

    static void loadLocalData() {

        if (SplashAdSettings.isLocalDataLoadDisabled()) {
            return;
        }

        long start = System.currentTimeMillis();
        SplashAdSettings.onLocalDataLoadStart();
        List<SplashAd> list = null;
        try {
            long startLoadData = System.currentTimeMillis();
            String splashData = SplashAdHolder.getInstance().getLocalSplashAdData();
            SplashAdLogger.debug("SplashAdSdk", "load splashAdData from local time : " + (System.currentTimeMillis() - startLoadData));
            // parseAdList returns null instead of throwing, so a malformed cache can reach
            // setSplashAdList as null.
            list = parseAdList(splashData);
            // 已有更新的数据时，不再使用本地缓存
            if (SplashAdSettings.isRemoteDataLoaded()) {
                return;
            }

            SplashAdManager mgr = SplashAdManager.getInstance();
            mgr.setSplashAdList(list);

            long expired = SplashAdHolder.getInstance().getExpiredTime();
            long pendingPeriod = SplashAdHolder.getInstance().getPendingPeriod();

            mgr.setExpiredTime(expired);
            mgr.setPendingPeriod(pendingPeriod);
            // 数据加载完毕后再设置
            SplashAdSettings.onLocalDataLoaded();
            long now = System.currentTimeMillis();
            JSONObject extra = new JSONObject();
            extra.put("duration_load_local_data_time", now - start);
            SplashEventMonitor.getInstance().monitorEvent("service_ad_load_local_sync_data", extra, null);

        } catch (Exception e) {
            // A failure here skips onLocalDataLoaded and the timing event, although
            // onLocalDataLoadStart has already been called.
            ThrowableExtension.printStackTrace(e);

            SplashEventMonitor.getInstance().monitorException(e, "key_exception_local_data");
        }
    }

    @Nullable
    private static List<SplashAd> parseAdList(String data) {
        try {
            long interval = SplashAdHolder.getInstance().getSplashInterval();
            long now = System.currentTimeMillis();
            JSONArray list;
            // Null or empty data is parsed from an empty array instead of failing in the JSONArray
            // constructor.
            if (!StringUtils.isEmpty(data)) {
                list = new JSONArray(data);
            } else {
                list = new JSONArray();
            }

            List<SplashAd> cacheList = SplashAdParser.parseSplashAdList(list, interval);
            SplashAdLogger.debug("SplashAdSdk", "parseSplashAdList time : " + (System.currentTimeMillis() - now));
            return cacheList;
        } catch (Exception e) {
            return null;
        }
    }
}

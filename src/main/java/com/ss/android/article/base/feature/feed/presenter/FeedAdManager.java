/*
 * Supplies the ad shown in the pull-to-refresh header and keeps its images on disk. The singleton
 * loads the last stored ad list from preferences when it is built and registers for category
 * changes. A category change starts an AdFetchRunnable, whose result comes back on the main looper
 * as message 10, replaces pendingAds and starts an AdCacheTask that downloads the images through
 * cacheImage. getAd then picks an ad for a category, theme and current time from pendingAds, while
 * the preferences holding the raw array and fetch time are read and written under the static lock.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncRunner;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.theme.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下拉刷新广告的拉取与图片缓存
 */
public final class FeedAdManager implements WeakHandler.WeakHandlerCallback,
        CategoryManager.OnCategoriesChangedListener {

    private static FeedAdManager instance;
    /**
     * Replaced as a whole by the constructor and by handleMsg; getAd reads it.
     */
    private AdList pendingAds;
    /**
     * Guards the preference reads in the constructor against the writes in AdFetchRunnable.
     */
    static final Object lock = new Object();

    /**
     * Bound to the main looper, so handleMsg and the start of AdCacheTask happen on the main
     * thread.
     */
    WeakHandler handler;

    private AppSettings2 config;
    SharedPreferences prefs;

    Context context;
    /**
     * Milliseconds of the last successful fetch, or 0 when none was stored; onCategoriesChanged
     * compares it with the clock.
     */
    long lastFetchTime;

    /**
     * Reads back the ads and fetch time that AdFetchRunnable stored, and fetches again when the
     * categories change.
     */
    private FeedAdManager(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        handler = new WeakHandler(Looper.getMainLooper(), this);
        config = AppSettings2.getInstance(this.context);
        // name not named in the tree
        prefs = this.context.getSharedPreferences("pull_refresh_ad", Context.MODE_PRIVATE);
        String adStr;
        synchronized (lock) {
            adStr = prefs.getString("pull_refresh_ad_str", "");
            lastFetchTime = prefs.getLong("last_fetch_time", 0L);
        }
        // A stored string that is not valid JSON leaves pendingAds null until the next fetch
        // arrives.
        if (!StringUtils.isEmpty(adStr)) {
            try {
                AdList ads = new AdList();
                ads.parseAds(new JSONArray(adStr));
                pendingAds = ads;
            } catch (Exception e) {
                // ignored
            }
        }
        CategoryManager.getInstance(this.context).addListener(this);
    }

    public static FeedAdManager getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        synchronized (FeedAdManager.class) {
            if (instance == null) {
                instance = new FeedAdManager(context);
            }
            return instance;
        }
    }

    /**
     * The ad for the pull header of a category: one whose channels hold the category, made for the
     * current day or night theme, and whose start and end time (seconds) hold now; an interval ad
     * of it whose time holds now takes its place. Null when refresh ads are off or none fits.
     */
    public final AdCreative getAd(String category) {
        if (config.refreshAdDisable.value || StringUtils.isEmpty(category)) {
            return null;
        }
        // Copied to a local so the whole loop works on one list even if handleMsg replaces the
        // field.
        AdList ads = pendingAds;
        if (ads == null) {
            return null;
        }
        boolean dayTheme = !ThemeHelper.isNightMode();
        // Seconds, to match the start_time and end_time values compared below.
        long now = System.currentTimeMillis() / 1000L;
        for (AdCreative ad : ads.ads) {
            // The first matching ad in list order wins. Example: at now 1000, an ad with window
            // 900 to 2000 that matches the category and theme and has an interval ad at 950 to
            // 1050 returns the interval ad; at now 1100 it returns the ad itself.
            if (ad == null || !ad.channels.contains(category) || ad.dayMode != dayTheme
                    || now < ad.startTime || now > ad.endTime) {
                continue;
            }
            for (AdCreative inter : ad.intervalAds) {
                if (now >= inter.startTime && now <= inter.endTime) {
                    return inter;
                }
            }
            return ad;
        }
        return null;
    }

    @Override
    public final void handleMsg(Message msg) {
        if (msg.what == 10) {
            Object tmp = msg.obj;
            if (tmp instanceof AdList) {
                AdList ads = (AdList) tmp;
                pendingAds = ads;
                // Images are cached only when the network is up and external storage is mounted;
                // the new list is taken either way.
                if (pendingAds != null
                        && NetworkUtils2.isNetworkAvailable(context)) {
                    try {
                        BaseImageManager imageCache = new BaseImageManager(context);
                        if (!BaseImageManager.isExternalStorageMounted()) {
                            return;
                        }
                        List<AdCreative> tmpAds = pendingAds.ads;
                        if (tmpAds != null && !tmpAds.isEmpty()) {
                            // Runs on a thread of its own; AdWorkerThread.run swallows any
                            // throwable from the downloads.
                            AdCacheTask worker = new AdCacheTask(this, tmpAds, imageCache);
                            worker.start();
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Returns true when the image's cache file already exists or a download succeeds. A first
     * attempt that returns false, or throws an error NetworkUtils2 classes as retryable, is
     * followed by one more attempt whose result is returned. A non-retryable error, a null info or
     * a failure while resolving paths returns false.
     */
    final boolean cacheImage(BaseImageManager imageCache, ImageInfo info) {
        boolean retry = true;
        boolean cur = false;
        if (info != null) {
            String filePath;
            String extFilePath;
            String fileName;
            boolean exists;
            try {
                String key = info.mKey;
                filePath = imageCache.getHashedDirPath(key);
                extFilePath = imageCache.getExternalHashedDirPath(key);
                fileName = BaseImageManager.toDatFileName(key);
                // Any throwable while resolving the paths counts as failure.
                exists = new File(imageCache.getCacheFilePath(key)).exists();
            } catch (Throwable throwable) {
                return false;
            }
            if (exists) {
                return true;
            }
            try {
                try {
                    cur = WebDownloadUtils.loadImage(null, -1, info.mUri,
                            info.mUrlList, filePath, extFilePath, fileName, null, null);
                } catch (Throwable throwable) {
                    if (!WebDownloadUtils.isRetryable(NetworkUtils2.checkRequestException(context, throwable))) {
                        retry = false;
                    }
                }
                // 下载失败且允许重试时再下载一次
                if (!cur && retry) {
                    return WebDownloadUtils.loadImage(null, -1, info.mUri,
                            info.mUrlList, filePath, extFilePath, fileName, null, null);
                }
            } catch (Throwable throwable) {
                // ignored
            }
        }
        return cur;
    }

    @Override
    public final void onCategoriesChanged(boolean changed) {
        if (changed) {
            if (config.refreshAdDisable.value) {
                return;
            }
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                return;
            }
            // Milliseconds that must pass since lastFetchTime before a new fetch starts.
            long time = 0L;
            if (!changed) {
                long expiredTime = config.refreshAdExpireSec.value;
                time = expiredTime > 10 * 60 ? expiredTime * 1000 : 12 * 60 * 60 * 1000;
            }
            if (System.currentTimeMillis() - lastFetchTime > time) {
                // The fetch's result reaches handleMsg as message 10.
                AdFetchRunnable run = new AdFetchRunnable(this);
                AsyncRunner worker = new AsyncRunner(run, true);
                worker.runAsync();
            }
        }
    }

    /**
     * Thread base whose run calls runTask and discards any throwable, so a failing task ends
     * quietly.
     */
    static class AdWorkerThread extends Thread {

        public void runTask() {
            // work runs here
        }

        @Override
        public final void run() {
            try {
                runTask();
            } catch (Throwable throwable) {
                // ignored
            }
        }

    }

    /**
     * One ad parsed from the server JSON: the category channels it belongs to, its image, tracking
     * URLs, a day or night flag and a time window. intervalAds holds nested ads of the same shape,
     * and getAd checks their windows first.
     */
    public static final class AdCreative {

        public final ArrayList<String> channels = new ArrayList<>();
        public long creativeId;
        public ImageInfo imageInfo;
        public String logExtra;
        public boolean dayMode;

        public List<String> shownTrackUrls = new ArrayList<>();
        public List<String> fullyShownTrackUrls = new ArrayList<>();
        public String imageType;
        public long startTime;
        public long endTime;
        public final List<AdCreative> intervalAds = new ArrayList<>();

        /**
         * Entries failing this check are dropped by AdList.parseAds and by the nested interval_ads
         * parse; a missing creative_id reads as 0 and so passes.
         */
        public final boolean isValid() {
            return creativeId >= 0 && imageInfo != null;
        }

        public final void parseJson(JSONObject json) {
            creativeId = json.optLong("creative_id");

            imageInfo = ImageInfo.fromJson(json.optJSONObject("image_info"), false);

            logExtra = json.optString("log_extra");
            // True when is_day_mode is 0 or absent, since optInt defaults to 0.
            dayMode = json.optInt("is_day_mode") == 0;
            JSONArray tmp = json.optJSONArray("channel");
            if (tmp != null && tmp.length() > 0) {
                for (int i = 0, size = tmp.length(); i < size; i++) {
                    String t = tmp.optString(i);
                    // Empty entries are skipped.
                    if (t != null && !StringUtils.isEmpty(t)) {
                        channels.add(t.toString());
                    }
                }
            }
            imageType = json.optString("image_type");
            startTime = json.optLong("start_time");
            endTime = json.optLong("end_time");
            tmp = json.optJSONArray("shown_track_url");
            if (tmp != null && tmp.length() > 0) {
                for (int i = 0, size = tmp.length(); i < size; i++) {
                    String t = tmp.optString(i);
                    if (t != null && !StringUtils.isEmpty(t)) {
                        shownTrackUrls.add(t.toString());
                    }
                }
            }
            tmp = json.optJSONArray("fully_shown_track_url");
            if (tmp != null && tmp.length() > 0) {
                for (int i = 0, size = tmp.length(); i < size; i++) {
                    String t = tmp.optString(i);
                    if (t != null && !StringUtils.isEmpty(t)) {
                        fullyShownTrackUrls.add(t.toString());
                    }
                }
            }
            tmp = json.optJSONArray("interval_ads");
            if (tmp != null && tmp.length() > 0) {
                for (int i = 0, size = tmp.length(); i < size; i++) {
                    JSONObject obj = tmp.optJSONObject(i);
                    if (obj != null) {
                        AdCreative ad = new AdCreative();
                        // Parsed recursively with the same rules, so only valid nested ads are
                        // kept.
                        ad.parseJson(obj);
                        if (ad.isValid()) {
                            intervalAds.add(ad);
                        }
                    }
                }
            }
        }

    }

    /**
     * Parsed ad list: parseAds keeps only valid entries, in array order, and stops silently at the
     * first exception, keeping what it has already added.
     */
    public static final class AdList {

        public final List<AdCreative> ads = new ArrayList<>();

        public final void parseAds(JSONArray tmp) {
            if (tmp == null) {
                return;
            }
            try {
                for (int i = 0, size = tmp.length(); i < size; i++) {
                    JSONObject obj = tmp.optJSONObject(i);
                    if (obj != null) {
                        AdCreative creative = new AdCreative();
                        creative.parseJson(obj);
                        if (creative.isValid()) {
                            ads.add(creative);
                        }
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }

    }
}

/*
 * Holds the ad configuration for the pull-to-refresh icon and the share floating bar, and makes
 * sure each entry's image is downloaded before it is offered. The configuration is kept as a JSON
 * string in AutoSpreadSettings. The constructor parses it, and fetchRefreshSpread replaces it from
 * the network at most once an hour. After each parse, prefetchIcons starts a download for the
 * first image of every entry not yet in SpreadFileCache, and RefreshDownloadListener marks those
 * files as cached when they finish. getRefreshIconInfo and the share floating getters then return
 * only an entry whose time window contains now and whose image is cached.
 */
package com.ss.android.ad.spreadcache;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.auto.bean.AutoRefreshSpreadBean;
import com.ss.android.ad.auto.bean.AutoRefreshSpreadBean.InfoBean;
import com.ss.android.ad.auto.bean.AutoRefreshSpreadBean.RefreshIconBean;
import com.ss.android.ad.retrofit.IAutoSpreadService;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ImageUrlBean;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.auto.config.settings.AutoSpreadSettings;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.download.FileDownloadListener;
import com.ss.android.download.FileDownloader;
import com.ss.android.retrofit.RetrofitFactory;

public final class AutoRefreshSpreadManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AutoRefreshSpreadManager instance;
    private Context context;
    private AutoSpreadSettings spreadSettings;
    private boolean initialized = false;
    /**
     * Epoch milliseconds of the last request started by fetchRefreshSpread. A value of 0 lets the
     * next call through at once, which resetRequestTime relies on.
     */
    private long lastRequestTime = 0;
    /**
     * Package-visible so RefreshDownloadListener can mark finished downloads and delete the files
     * of failed ones.
     */
    SpreadFileCache cache;
    /**
     * The last parsed configuration, replaced whole on each fetch that returns data; it stays null
     * until a non-empty JSON has been parsed.
     */
    private AutoRefreshSpreadBean spreadBean;
    /**
     * Maps each image URL handed to the downloader to its entry, so the listener can check that
     * entry's time window when the file arrives. Entries are added here and never removed.
     */
    ArrayMap<String, RefreshIconBean> refreshIconsByUrl = new ArrayMap<>();
    /**
     * One listener instance serves every download started by prefetchIcon.
     */
    private FileDownloadListener downloadListener = new RefreshDownloadListener(this);

    /**
     * The first caller's context fixes the application context kept by the single instance.
     */
    public static synchronized AutoRefreshSpreadManager getInstance(Context context) {
        AutoRefreshSpreadManager autoRefreshSpreadManager;
        synchronized (AutoRefreshSpreadManager.class) {
            if (instance == null) {
                instance = new AutoRefreshSpreadManager(context);
            }
            autoRefreshSpreadManager = instance;
        }
        return autoRefreshSpreadManager;
    }

    /**
     * Returns the path the image would have in the cache, whether or not the file exists yet. It
     * returns null for an empty URL or when no cache directory can be made.
     */
    public final String getLocalPath(String imageUrl) {
        if (this.cache == null) {
            return null;
        }
        return this.cache.getCacheFilePath(imageUrl);
    }

    /**
     * Returns the info of the first refresh icon, in list order, that isIconActive accepts. After
     * a fetch the list is sorted by start time, so this is the earliest-starting active entry.
     */
    public final InfoBean getRefreshIconInfo() {
        AutoRefreshSpreadBean autoRefreshSpreadBean = this.spreadBean;
        if (autoRefreshSpreadBean == null || CollectionUtils.isEmpty(autoRefreshSpreadBean.refresh_icon) || this.cache == null || !SpreadFileCache.isExternalStorageAvailable()) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        for (RefreshIconBean refreshIconBean : autoRefreshSpreadBean.refresh_icon) {
            if (isIconActive(refreshIconBean, currentTimeMillis)) {
                return refreshIconBean.info;
            }
        }
        return null;
    }

    // An icon counts only inside its time window and once its image is cached.
    private boolean isIconActive(RefreshIconBean refreshIconBean, long currentTimeMillis) {
        if (refreshIconBean == null || this.cache == null) {
            return false;
        }
        // Start and end are compared in seconds, and both bounds are inclusive. For example, with
        // start 100 and end 200, a now of 200000 ms (200 s) still counts.
        long nowSeconds = currentTimeMillis / 1000;
        if (nowSeconds > refreshIconBean.end_time || nowSeconds < refreshIconBean.start_time) {
            return false;
        }
        if (refreshIconBean.info == null || CollectionUtils.isEmpty(refreshIconBean.info.image_list)) {
            return false;
        }
        // Only the first image is checked, because it is the one prefetchIcon downloads.
        ImageUrlBean imageUrlBean = refreshIconBean.info.image_list.get(0);
        if (imageUrlBean == null || TextUtils.isEmpty(imageUrlBean.url)) {
            return false;
        }
        return this.cache.isCached(imageUrlBean.url);
    }

    /**
     * Restores the JSON saved by the last fetch, so entries can be shown before any request, and
     * starts downloads for images that are not yet cached.
     */
    private AutoRefreshSpreadManager(Context context) {
        this.context = context.getApplicationContext();
        this.spreadSettings = AutoSpreadSettings.getInstance(this.context);
        this.cache = new SpreadFileCache(this.context);
        if (!this.initialized) {
            this.initialized = true;
            String value = this.spreadSettings.getField(this.spreadSettings.pullRefreshSpreadStr);
            if (!TextUtils.isEmpty(value)) {
                this.spreadBean = JsonHelper.getInstance().fromJson(value, AutoRefreshSpreadBean.class);
                prefetchIcons(this.spreadBean);
            }
        }
    }

    private void prefetchIcons(AutoRefreshSpreadBean autoRefreshSpreadBean) {
        // Does nothing without a network or unless external storage is mounted writable. Both
        // refresh icons and share floating entries are prefetched.
        if (autoRefreshSpreadBean != null && NetworkUtils2.isNetworkAvailable(this.context) && this.cache != null && SpreadFileCache.isExternalStorageMounted()) {
            List<RefreshIconBean> list = autoRefreshSpreadBean.refresh_icon;
            if (list != null) {
                for (RefreshIconBean icon : list) {
                    prefetchIcon(icon);
                }
            }
            list = autoRefreshSpreadBean.share_floating;
            if (list != null) {
                for (RefreshIconBean icon : list) {
                    prefetchIcon(icon);
                }
            }
        }
    }

    private void prefetchIcon(RefreshIconBean refreshIconBean) {
        if (refreshIconBean != null && refreshIconBean.info != null && !CollectionUtils.isEmpty(refreshIconBean.info.image_list)) {
            ImageUrlBean imageUrlBean = refreshIconBean.info.image_list.get(0);
            if (imageUrlBean != null && !TextUtils.isEmpty(imageUrlBean.url)) {
                String url = imageUrlBean.url;
                // An image that is already marked and on disk is not downloaded again.
                if (this.cache.isCached(url)) {
                    return;
                }
                // The URL is recorded before the download starts, so the listener can look up the
                // entry when the download completes.
                this.refreshIconsByUrl.put(url, refreshIconBean);
                SpreadFileCache fileCache = this.cache;
                FileDownloadListener listener = this.downloadListener;
                if (!TextUtils.isEmpty(url)) {
                    String localPath = fileCache.getCacheFilePath(url);
                    // A null path means no cache directory could be made, so no download is
                    // started.
                    if (!TextUtils.isEmpty(localPath)) {
                        FileDownloader.download(url, localPath, listener);
                    }
                }
            }
        }
    }

    /**
     * Clears the throttle so the next fetchRefreshSpread call sends a request.
     */
    public final void resetRequestTime() {
        this.lastRequestTime = 0;
    }

    public final void fetchRefreshSpread() {
        // Request at most once per hour.
        if (NetworkUtils2.isNetworkAvailable(this.context) && System.currentTimeMillis() - this.lastRequestTime > 3600000) {
            // The time is stamped before sending, so a failed request still blocks retries for an
            // hour unless resetRequestTime is called.
            this.lastRequestTime = System.currentTimeMillis();
            // On error the stack trace is printed and the previous configuration stays in place.
            RetrofitFactory.createService(IAutoSpreadService.class).getRefreshSpreadInfo().compose(RxSchedulers.applySchedulers()).subscribe(autoRefreshSpreadBean -> {
                String dataSource = autoRefreshSpreadBean.getDataSource();
                // An empty data source leaves both the saved string and the current configuration
                // unchanged.
                if (!TextUtils.isEmpty(dataSource)) {
                    // The raw JSON is saved first, so the next construction of the manager
                    // restores this same configuration.
                    AutoRefreshSpreadManager.this.spreadSettings.setField(AutoRefreshSpreadManager.this.spreadSettings.pullRefreshSpreadStr, dataSource);
                    AutoRefreshSpreadManager.this.spreadBean = JsonHelper.getInstance().fromJson(dataSource, AutoRefreshSpreadBean.class);
                    AutoRefreshSpreadManager.this.prefetchIcons(AutoRefreshSpreadManager.this.spreadBean);
                    if (!(AutoRefreshSpreadManager.this.spreadBean == null || CollectionUtils.isEmpty(AutoRefreshSpreadManager.this.spreadBean.refresh_icon))) {
                        // Sorting by start time makes this loop, and later lookups, reach the
                        // earliest-starting entry whose window contains now.
                        Collections.sort(AutoRefreshSpreadManager.this.spreadBean.refresh_icon, StartTimeComparator.instance);
                        for (int i = 0; i < AutoRefreshSpreadManager.this.spreadBean.refresh_icon.size(); i++) {
                            try {
                                RefreshIconBean refreshIconBean = AutoRefreshSpreadManager.this.spreadBean.refresh_icon.get(i);
                                long currentTimeMillis = System.currentTimeMillis();
                                // Start is inclusive and end exclusive here: with start 100 and
                                // end 200, a now of 200 s reports nothing. Only the first matching
                                // entry is reported, and then the loop breaks.
                                if (currentTimeMillis / 1000 >= refreshIconBean.start_time && currentTimeMillis / 1000 < refreshIconBean.end_time) {
                                    new EventShow().demand_id("102331").obj_id("ad_refresh_icon_send").page_id(GlobalStatManager.getCurPageId()).addSingleParam("ad_id", AdStats.getAdId(refreshIconBean.info)).addSingleParam("req_id", AdStats.getReqId(refreshIconBean.info)).addSingleParam("log_extra", AdStats.getLogExtra(refreshIconBean.info)).addSingleParam("ad_picture_url", refreshIconBean.info.image_list.get(0).url).report();
                                    break;
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                    // Reached after the refresh icon loop whether or not it reported, so both
                    // kinds of entry can each send one event per fetch.
                    if (AutoRefreshSpreadManager.this.spreadBean != null && !CollectionUtils.isEmpty(AutoRefreshSpreadManager.this.spreadBean.share_floating)) {
                        Collections.sort(AutoRefreshSpreadManager.this.spreadBean.share_floating, StartTimeComparator.instance);
                        for (int i2 = 0; i2 < AutoRefreshSpreadManager.this.spreadBean.share_floating.size(); i2++) {
                            try {
                                RefreshIconBean refreshIconBean2 = AutoRefreshSpreadManager.this.spreadBean.share_floating.get(i2);
                                long currentTimeMillis2 = System.currentTimeMillis();
                                if (currentTimeMillis2 / 1000 >= refreshIconBean2.start_time && currentTimeMillis2 / 1000 < refreshIconBean2.end_time) {
                                    new EventShow().demand_id("102331").obj_id("ad_share_action_bar_send").page_id(GlobalStatManager.getCurPageId()).addSingleParam("is_ad", "1").addSingleParam("ad_id", AdStats.getAdId(refreshIconBean2.info)).addSingleParam("req_id", AdStats.getReqId(refreshIconBean2.info)).addSingleParam("log_extra", AdStats.getLogExtra(refreshIconBean2.info)).addSingleParam("ad_picture_url", refreshIconBean2.info.image_list.get(0).url).report();
                                    // Leaves the whole callback after the first share floating
                                    // report; nothing follows this loop.
                                    return;
                                }
                            } catch (Exception e2) {
                                ThrowableExtension.printStackTrace(e2);
                            }
                        }
                    }
                }
            }, throwable -> ThrowableExtension.printStackTrace(throwable));
        }
    }

    /**
     * Builds JSON with the local path, width, height and label of the active share floating image.
     * It returns null when no entry is active, no path can be made, or a put fails.
     */
    public final String getShareFloatingJson() {
        InfoBean findShareFloatingInfo = findShareFloatingInfo();
        if (findShareFloatingInfo == null) {
            return null;
        }
        // findShareFloatingInfo has already required a non-empty image list with a cached first
        // image, so get(0) has an element here.
        String localPath = getLocalPath(findShareFloatingInfo.image_list.get(0).url);
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("local_path", localPath);
            jSONObject.put("width", findShareFloatingInfo.image_list.get(0).width);
            jSONObject.put("height", findShareFloatingInfo.image_list.get(0).height);
            jSONObject.put("label", findShareFloatingInfo.label);
            return jSONObject.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Serializes the whole info of the active share floating entry, instead of the reduced fields
     * that getShareFloatingJson writes.
     */
    public final String getShareFloatingInfoString() {
        InfoBean findShareFloatingInfo = findShareFloatingInfo();
        if (findShareFloatingInfo == null) {
            return null;
        }
        return JsonHelper.getInstance().toJson(findShareFloatingInfo);
    }

    /**
     * Works like getRefreshIconInfo but over share_floating. Only entries whose info AdStats.isAd
     * reports as "1" are eligible.
     */
    private InfoBean findShareFloatingInfo() {
        AutoRefreshSpreadBean autoRefreshSpreadBean = this.spreadBean;
        if (autoRefreshSpreadBean == null || CollectionUtils.isEmpty(autoRefreshSpreadBean.share_floating) || this.cache == null || !SpreadFileCache.isExternalStorageAvailable()) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        for (RefreshIconBean refreshIconBean : autoRefreshSpreadBean.share_floating) {
            // A null entry or null info is treated as not an ad and skipped.
            if (refreshIconBean == null || refreshIconBean.info == null ? false : "1".equals(AdStats.isAd(refreshIconBean.info))) {
                if (isIconActive(refreshIconBean, currentTimeMillis)) {
                    return refreshIconBean.info;
                }
            }
        }
        return null;
    }
}

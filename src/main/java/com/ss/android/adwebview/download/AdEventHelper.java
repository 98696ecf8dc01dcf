/*
 * Turns ad JSON into download requests and hands ad events, downloads, commands and lifecycle
 * calls to a DefaultAdEventHandler built around the caller's callback. Every public handler reads
 * the "data" object of the ad JSON and classifies it with getSourceType. Only type 2 ads get an
 * AdDataModel parsed and a DownloadRequest built; all others pass null requests along with the raw
 * data. init, onResume, onPause and onDestroy are plain forwards.
 */
package com.ss.android.adwebview.download;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.adwebview.AdConfigManager;
import com.ss.android.downloadad.api.model.DownloadConfig;
import com.ss.android.downloadad.api.model.DownloadModel;
import com.ss.android.downloadad.api.model.DownloadRequest;

import org.json.JSONObject;

/**
 * 广告事件辅助类。
 */
public class AdEventHelper {

    public static final String TAG = "d";

    /**
     * Created once in the constructor and used by every method. The callback may be null, which
     * only handleDownloadPrepare checks.
     */
    private AdEventHandler helper;
    private AdEventCallback callback;

    private AdEventHelper(AdEventCallback callback) {
        this.callback = callback;
        helper = new DefaultAdEventHandler(this.callback);
    }


    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static AdEventHelper create(AdEventCallback callback) {
        return new AdEventHelper(callback);
    }

    /**
     * 初始化
     */
    public final void init(Context context) {
        helper.init(context);
    }

    public final void onResume() {
        helper.onResume();
    }

    public final void onPause() {
        helper.onPause();
    }

    /**
     * 处理广告事件
     *
     * @param context - 页面\组件的上下文对象
     * @param localAdData - 广告数据根对象，取其中的data字段
     */
    public final void handleAdEvent(Context context, JSONObject localAdData) {
        // A null context or ad object does nothing. A missing data field still reaches the
        // handler, with a null request and null data.
        if (context == null || localAdData == null) {
            return;
        }
        JSONObject adData = localAdData.optJSONObject("data");
        int sourceType = getSourceType(adData);
        DownloadRequest eventConfig = null;
        if (sourceType == 2) {
            AdDataModel adModel = new AdDataModel();
            adModel.parse(adData);
            eventConfig = DownloadRequestFactory.create(adModel);
        }
        helper.handleAdEvent(context, eventConfig, adData);
    }

    /**
     * 处理下载
     *
     * @param context - 页面\组件的上下文对象
     * @param localAdData - 广告数据根对象，取其中的data字段
     */
    public final void handleDownload(Context context, JSONObject localAdData) {
        if (context == null || localAdData == null) {
            return;
        }
        JSONObject adData = localAdData.optJSONObject("data");
        int sourceType = getSourceType(adData);
        DownloadRequest eventConfig = null;
        DownloadModel downloadModel = null;
        DownloadConfig downloadConfig = null;
        if (sourceType == 2) {
            AdDataModel adModel = new AdDataModel();
            adModel.parse(adData);
            eventConfig = DownloadRequestFactory.create(adModel);
            // App ads use the shared factory keyed by event tag. Other type 2 ads build a model
            // whose button and item tags are both the event tag.
            if (adModel.isAppAd()) {
                downloadModel = DownloadModelFactory.create(adModel.getEventTag());
            } else {
                String url = adModel.getEventTag();
                downloadModel = new DownloadModel.ModelBuilder()
                        .setClickButtonTag(url)
                        .setClickItemTag(url)
                        .setType(0)
                        .setEnabled(true)
                        .enableReport().build();
            }
            boolean supportMultiple = adModel.isSupportMultipleDownload();
            int chunkCount = adModel.getChunkCount();
            // Unlike AdDownloadFragment, link mode and download mode are fixed at 0 here rather
            // than taken from the ad.
            DownloadConfig.ConfigBuilder configBuilder = new DownloadConfig.ConfigBuilder()
                    .setLinkMode(0)
                    .setDownloadMode(0)
                    .setEnableDialog(true);
            AdConfigManager.getAdConfig();
            downloadConfig = configBuilder
                    .setUseDefault(true)
                    .setSupportMultipleDownload(supportMultiple)
                    .setChunkCount(chunkCount)
                    .setEnableNotification(true)
                    .build();
        }
        // For types 0 and 1 the handler receives a null request, model and config.
        helper.handleDownload(
                context,
                eventConfig,
                downloadModel,
                downloadConfig
        );
    }

    /**
     * 分发广告命令事件
     *
     * @param localAdData - 广告实体 data 数据
     */
    public final void handleCommand(JSONObject localAdData) {
        if (null == localAdData) {
            return;
        }
        JSONObject adData = localAdData.optJSONObject("data");
        int sourceType = getSourceType(adData);
        DownloadRequest eventConfig = null;
        if (sourceType == 2) {
            AdDataModel adModel = new AdDataModel();
            adModel.parse(adData);
            eventConfig = DownloadRequestFactory.create(adModel);
        }
        helper.handleCommand(eventConfig, adData);
    }

    /**
     * 下载前的准备，仅在设置了回调时处理
     *
     * @param localAdData - 广告实体 data 数据
     */
    public final void handleDownloadPrepare(JSONObject localAdData) {
        // Without a callback nothing is prepared, even for a type 2 ad.
        if ((null == localAdData) || (null == callback)) {
            return;
        }
        JSONObject adData = localAdData.optJSONObject("data");
        int sourceType = getSourceType(adData);
        // Ads of other types are dropped here rather than passed on with a null request as the
        // other handlers do.
        if (sourceType == 2) {
            AdDataModel adModel = new AdDataModel();
            adModel.parse(adData);
            DownloadRequest eventConfig = DownloadRequestFactory.create(adModel);
            helper.handleDownloadPrepare(eventConfig, adData);
        }
    }


    /**
     * Stops following the ad's download.
     *
     * @param localAdData - 广告实体 data 数据
     */
    public final void unsubscribe(JSONObject localAdData) {
        if (null == localAdData) {
            return;
        }
        // createRequest returns null for anything but type 2, so the handler can receive a null
        // request with non-null data.
        helper.unsubscribe(createRequest(localAdData.optJSONObject("data")), localAdData.optJSONObject("data"));
    }

    /**
     * Stops the ad's download and deletes what it fetched.
     *
     * @param localAdData - 广告实体 data 数据
     */
    public final void cancelDownload(JSONObject localAdData) {
        if (null == localAdData) {
            return;
        }
        helper.cancelDownload(createRequest(localAdData.optJSONObject("data")), localAdData.optJSONObject("data"));
    }

    public final void onDestroy() {
        helper.onDestroy();
    }

    // The download request of a game-source ad, null for any other
    private static DownloadRequest createRequest(JSONObject adData) {
        if (getSourceType(adData) != 2) {
            return null;
        }
        AdDataModel adModel = new AdDataModel();
        adModel.parse(adData);
        return DownloadRequestFactory.create(adModel);
    }

    // 数据为空时返回0；游戏类来源返回2，其余返回1
    private static int getSourceType(JSONObject adData) {
        if (adData == null) {
            return 0;
        }
        String tag = adData.optString("source");
        boolean isGameRoom = false;
        if (!TextUtils.isEmpty(tag)) {
            // Any of pgc, recommend or game_room makes the ad type 2 without looking at card_type.
            switch (tag) {
                case "pgc":
                    isGameRoom = true;
                    break;
                case "recommend":
                    isGameRoom = true;
                    break;
                case "game_room":
                    isGameRoom = true;
                    break;
                default:
                    break;
            }
        }
        if (!isGameRoom) {
            // Otherwise card_type 3 also gives type 2, and a missing card_type reads as 0. For
            // example, source news with card_type 3 gives 2, and with no card_type gives 1.
            int sourceType = adData.optInt("card_type");
            isGameRoom = sourceType == 3;
        }
        int sourceType = isGameRoom ? 2 : 0;
        // The intermediate 0 becomes 1, so any non-null data yields 1 or 2; only null data gives
        // 0.
        return sourceType == 0 ? 1 : sourceType;
    }

}

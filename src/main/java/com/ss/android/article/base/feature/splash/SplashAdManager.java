/*
 * Sets up the splash ad SDK and exposes its entry points. initSplashAd builds the first-request
 * parameters from the app config and AppLog ids, and initialises SplashAdFactory with three
 * single-thread executors and SplashAdInfoProvider. It then attaches this package's event
 * listener, image loader and network client, and sets the cache age and base URL. Next it reads
 * the realtime-splash settings from remote config into the static fields, preloads when the config
 * allows a splash, and starts the loader chain. getSplashManager and getSplashCore only look up
 * the factory, and fetchRealtimeSplash is the HTTP call that SplashNetworkClient delegates
 * realtime requests to.
 */
package com.ss.android.article.base.feature.splash;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.splash.SplashAdConfig;
import com.ss.android.ad.splash.SplashAdController;
import com.ss.android.ad.splash.SplashAdData;
import com.ss.android.ad.splash.SplashAdFactory;
import com.ss.android.ad.splash.SplashAdRequest;
import com.ss.android.ad.splash.SplashAdResponse;
import com.ss.android.article.base.app.AppData;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.AppConfig;
import com.ss.android.common.applog.AppLog;
import com.ss.android.network.UrlTransformer;
import com.ss.android.newmedia.config.app.remote.MotorMainConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告初始化类
 */
public final class SplashAdManager {

    /**
     * These defaults equal the fallbacks that initSplashAd restores when the remote setting cannot
     * be parsed.
     */
    private static long maxDelayMillis = 500;

    private static boolean realtimeEnabled = false;

    private static int maxRealtimeCount = 1;

    /**
     * Content type of the JSON body posted for realtime splash requests.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * 开屏广告获取中心模块
     *
     * @param context App中的Context.
     * @return 开屏广告获取中心模块.
     */
    public static SplashAdData getSplashManager(@NonNull Context context) {
        return SplashAdFactory.getSplashData(context);
    }

    /**
     * 开屏广告初始化核心控制器.
     *
     * @param context App中的Context.
     * @return 开屏广告初始化核心控制器.
     */
    public static SplashAdController getSplashCore(@NonNull Context context) {
        return SplashAdFactory.getSplashController(context);
    }

    /**
     * 初始化开屏广告.
     *
     * @param context App中的Context
     */
    public static void initSplashAd(@NonNull Context context) {
        SplashAdConfig.Builder builder = new SplashAdConfig.Builder();

        // 设置开屏首次请求参数
        SplashAdRequest.Builder requestBuilder = new SplashAdRequest.Builder();
        AppConfig appConfig = MainProcessApp.getCommonContext();
        String installId = AppLog.getInstallId();
        // Null ids become empty strings before they go into the request.
        if (installId == null) {
            installId = "";
        }
        String deviceId = AppLog.getDeviceId();
        if (deviceId == null) {
            deviceId = "";
        }
        requestBuilder.setAppId("YOUR_APP_ID")
                .setVersionName(appConfig.getVersionName())
                .setOpenUdid(getOpenUdid())
                .setChannel(appConfig.getChannel())
                .setAid(appConfig.getAid())
                .setUpdateVersion(appConfig.getUpdateVersion())
                .setDeviceId(deviceId)
                .setInstallId(installId)
                .setVersionCode(String.valueOf(appConfig.getVersionCode()))
                .setDeviceModel(appConfig.getDeviceModel())
                .setDeviceType(String.valueOf(appConfig.getDeviceType()))
                .setOsVersion(appConfig.getOsVersion())
                .setOsApi(appConfig.getOsApi())
                .setManifestVersion(appConfig.getManifestVersion())
                .setUpdateVersionCode(appConfig.getUpdateVersionCode());

        // 初始化开屏广告
        SplashAdFactory.init(context, builder.setRequest(new SplashAdRequest(requestBuilder))
                .setNetworkExecutor(Executors.newSingleThreadExecutor())
                .setImageExecutor(Executors.newSingleThreadExecutor())
                .setVideoExecutor(Executors.newSingleThreadExecutor())
                .setInfoProvider(new SplashAdInfoProvider()).build());
        SplashAdData manager = SplashAdFactory.getSplashData(context);
        manager.setEventListener(new SplashEventListener(context));
        manager.setImageLoader(new SplashImageLoader());
        manager.setNetworkClient(new SplashNetworkClient());
        manager.getCacheConfig().setMaxAge(864000000).getDomainConfig().setBaseUrl("https://splash-api.example");

        // The pre-draw timeout is on unless the preference is stored as false; a missing key
        // counts as true.
        if (AppData.getInstance().getAppSharedPreferences().getBoolean("splash_ad_support_pre_draw_timeout", true)) {
            manager.enablePreDrawTimeout();
        }

        MotorMainConfig.getInstance();
        String setting = MotorMainConfig.getAutoSplashSetting();
        // Each missing key falls back to its default through the opt calls, but text that does not
        // parse as JSON resets all three values. For example, {"enable_realtime_splash":true}
        // gives realtime on, a 500 ms delay and a count of 1.
        try {
            JSONObject settingObj = new JSONObject(setting);
            realtimeEnabled = settingObj.optBoolean("enable_realtime_splash", false);
            maxDelayMillis = settingObj.optLong("max_delay_milliseconds", 500);
            maxRealtimeCount = settingObj.optInt("max_realtime_count", 1);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            realtimeEnabled = false;
            maxDelayMillis = 500;
            maxRealtimeCount = 1;
        }
        manager.setRealtimeEnabled(realtimeEnabled).setMaxDelayMillis(maxDelayMillis)
                .setMaxRealtimeCount(maxRealtimeCount);
        // Preloading depends on the remote config, but the loader chain below starts in either
        // case.
        if (MotorMainConfig.getInstance().shouldShowSplash()) {
            manager.preload();
        }
        SplashAdFactory.getSplashLoader(context).prepareResources().fetchSplash().checkCache().loadLatest().start();
    }

    /**
     * Returns an empty string if reading the device parameters throws, but null when the map has
     * no "openudid" entry.
     */
    public static String getOpenUdid() {
        String openUdid = "";
        try {
            Map<String, String> devParamsMap = new HashMap<>();
            AppLog.fillDeviceParams(devParamsMap);
            openUdid = devParamsMap.get("openudid");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return openUdid;
    }

    static String transformText(String text) {
        return UrlTransformer.transform(text);
    }

    /**
     * 实时开屏的专用方法
     * @param client 网络请求client
     * @param url 请求地址
     * @param postBody 请求的post body
     * @return 实时开屏的response
     */
    static SplashAdResponse fetchRealtimeSplash(OkHttpClient client, @NonNull String url, JSONObject postBody) {
        RequestBody body = RequestBody.create(jsonMediaType, postBody.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                JSONObject json = new JSONObject(response.body().string());
                return new SplashAdResponse(new SplashAdResponse.Builder().setSuccess(response.isSuccessful()).setData(json));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}

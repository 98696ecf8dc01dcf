/*
 * Hook the network layer calls to sign URLs, flush the app log and add common parameters to each
 * request. buildRequestUrl and appendCommonParams add the same set, one to a URL query and the
 * other to a parameter map: the log's common params, the user id when logged in, city names from
 * NetworkRequestHelper's provider, the ROM version, the device id, and a fingerprint when
 * anti-fraud is on. Most of these are added only when the request does not already carry them.
 */
package com.ss.android.newmedia;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.HttpHooks;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.ttnet.config.NetworkConfig;
import com.bytedance.ttnet.model.RequestInfo;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.ss.android.account.SpipeData;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogParams;
import com.ss.android.newmedia.sec.AntiSpamManager;

import java.util.Map;

final class RequestParamsProvider implements HttpHooks.RequestParamsHook<RequestInfo> {
    RequestParamsProvider() {
    }

    @Override // HttpHooks.RequestParamsHook
    public final String antiSpamSign(String str, boolean z, Object... objArr) {
        return AntiSpamManager.getInstance(MainProcessApp.getAppContext()).signUrl(str, z, objArr);
    }

    @Override // HttpHooks.RequestParamsHook
    public final void flushAppLog() {
        AppLog.flush();
    }

    @Override // HttpHooks.RequestParamsHook
    public final String buildRequestUrl(String str, boolean z) {
        // Empty or null URLs give null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String url = AppLog.addCommonParams(str, z);
        UrlBuilder urlBuilder = new UrlBuilder(url);
        // Parsed once, after the common params are added; the presence checks below test this
        // parse, not params added later in this method.
        Uri parse = Uri.parse(url);
        if (SpipeData.isInitialized() && SpipeData.getInstance().isLogin()) {
            if (TextUtils.isEmpty(parse.getQueryParameter("user_id"))) {
                urlBuilder.addParam("user_id", String.valueOf(SpipeData.getInstance().getUserId()));
            }
        }
        if (NetworkRequestHelper.cityInfoProvider != null) {
            String cityName = NetworkRequestHelper.cityInfoProvider.getCityName();
            if (!TextUtils.isEmpty(cityName) && TextUtils.isEmpty(parse.getQueryParameter("city_name"))) {
                urlBuilder.addParam("city_name", cityName);
            }
            String gpsCityName = NetworkRequestHelper.cityInfoProvider.getGpsCityName();
            if (!TextUtils.isEmpty(gpsCityName) && TextUtils.isEmpty(parse.getQueryParameter("gps_city_name"))) {
                urlBuilder.addParam("gps_city_name", gpsCityName);
            }
            String selectedCityName = NetworkRequestHelper.cityInfoProvider.getSelectedCityName();
            // When a provider is set, selected_city_name is added whenever the query lacks it, as
            // an empty value if no city is selected.
            if (TextUtils.isEmpty(parse.getQueryParameter("selected_city_name"))) {
                if (TextUtils.isEmpty(selectedCityName)) {
                    selectedCityName = "";
                }
                urlBuilder.addParam("selected_city_name", selectedCityName);
            }
        }
        // The device id is skipped if "device_id" appears anywhere in the URL text, not only as a
        // parameter name.
        if (!urlBuilder.toString().contains("device_id") && !TextUtils.isEmpty(AppLog.getDeviceId()) && TextUtils.isEmpty(parse.getQueryParameter("device_id"))) {
            urlBuilder.addParam("device_id", AppLog.getDeviceId());
        }
        // rom_version is added without checking the query.
        urlBuilder.addParam("rom_version", com.ss.android.common.util.PackageUtils.getRomVersion());
        NetworkConfig config = NetworkConfig.getInstance(MainProcessApp.getAppContext());
        if (config.isAntiFraudEnabled()) {
            AntiFraudManager.getInstance(MainProcessApp.getAppContext());
            String fingerprint = AntiFraudManager.getFingerprint();
            if (!StringUtils.isEmpty(fingerprint) && TextUtils.isEmpty(parse.getQueryParameter("fp"))) {
                urlBuilder.addParam("fp", fingerprint);
            }
        }
        return urlBuilder.build();
    }

    @Override // HttpHooks.RequestParamsHook
    public final void appendCommonParams(Map<String, String> map) {
        if (map != null) {
            AppLogParams.putCommonParams(map, true);
            if (SpipeData.isInitialized() && SpipeData.getInstance().isLogin() && map.get("user_id") == null) {
                map.put("user_id", String.valueOf(SpipeData.getInstance().getUserId()));
            }
            if (NetworkRequestHelper.cityInfoProvider != null) {
                String cityName = NetworkRequestHelper.cityInfoProvider.getCityName();
                if (!TextUtils.isEmpty(cityName) && map.get("city_name") == null) {
                    map.put("city_name", cityName);
                }
                String gpsCityName = NetworkRequestHelper.cityInfoProvider.getGpsCityName();
                if (!TextUtils.isEmpty(gpsCityName) && map.get("gps_city_name") == null) {
                    map.put("gps_city_name", gpsCityName);
                }
                String selectedCityName = NetworkRequestHelper.cityInfoProvider.getSelectedCityName();
                if (map.get("selected_city_name") == null) {
                    if (TextUtils.isEmpty(selectedCityName)) {
                        selectedCityName = "";
                    }
                    map.put("selected_city_name", selectedCityName);
                }
            }
            map.put("rom_version", com.ss.android.common.util.PackageUtils.getRomVersion());
            if (!TextUtils.isEmpty(AppLog.getDeviceId()) && map.get("device_id") == null) {
                map.put("device_id", AppLog.getDeviceId());
            }
            NetworkConfig config = NetworkConfig.getInstance(MainProcessApp.getAppContext());
            if (config.isAntiFraudEnabled()) {
                AntiFraudManager.getInstance(MainProcessApp.getAppContext());
                String fingerprint = AntiFraudManager.getFingerprint();
                if (!StringUtils.isEmpty(fingerprint) && map.get("fp") == null) {
                    map.put("fp", fingerprint);
                }
            }
            // Throws IllegalStateException when the app data is not set up, before the extras are
            // merged; the merged map comes last, so its keys would replace earlier ones.
            AppLaunchState.getInstance();
            map.putAll(AppLaunchState.createCommonParams());
        }
    }
}

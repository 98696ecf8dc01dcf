package com.ss.android.plugins.common.constant;

import com.ss.android.common.util.UrlUtils;

/**
 * url 的host设置
 */
public class PluginUrlHostConstant {

    // 请求域名
    public static String API_URL_PREFIX_AUTO = "https://api.host.example";

    /**
     * Ignores API_URL_PREFIX_AUTO; the full URL comes entirely from UrlUtils.buildUrl.
     */
    public static String auto(String api){
        return UrlUtils.buildUrl(api);
    }
}

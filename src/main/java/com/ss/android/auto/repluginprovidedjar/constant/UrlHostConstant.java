/*
 * Builds full API URLs by joining one of six fixed scheme-and-host prefixes to a path. Every
 * prefix uses http except the si prefix, which uses https. The helpers only concatenate strings
 * and add no separator or encoding.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

public class UrlHostConstant {

    /**
     * The hosts are private; only the prefixes built from them are public.
     */
    private static final String API_HOST_AUTO = "i.service.example";
    public static final String API_URL_PREFIX_AUTO = "http://" + API_HOST_AUTO;

    private static final String API_HOST_SI = "security.service.example";
    public static final String API_URL_PREFIX_SI = "https://" + API_HOST_SI;

    private static final String API_HOST_I = "ib.service.example";
    public static final String API_URL_PREFIX_I = "http://" + API_HOST_I;

    private static final String API_HOST_API = "isub.service.example";
    public static final String API_URL_PREFIX_API = "http://" + API_HOST_API;

    private static final String API_HOST_SRV = "ichannel.service.example";
    public static final String API_URL_PREFIX_SRV = "http://" + API_HOST_SRV;

    private static final String API_HOST_LF = "lf.service.example";
    public static final String API_URL_PREFIX_LF = "http://" + API_HOST_LF;

    public static String i(String path) {
        return API_URL_PREFIX_I + path;
    }

    public static String api(String path) {
        return API_URL_PREFIX_API + path;
    }

    public static String srv(String path) {
        return API_URL_PREFIX_SRV + path;
    }

    public static String si(String path) {
        return API_URL_PREFIX_SI + path;
    }

    public static String auto(String path) {
        return API_URL_PREFIX_AUTO + path;
    }

    public static String lf(String path) {
        return API_URL_PREFIX_LF + path;
    }

}

/*
 * Forwards plugin HTTP GET and POST calls, network availability checks and form parameter
 * conversion to NetworkUtils2. The request methods return the String from NetworkUtils2 and let
 * any Exception it throws propagate to the caller.
 */
package com.ss.android.plugins.common.utils;

import android.content.Context;

import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.List;
import java.util.Map;

public class PluginNetworkUtils {
    /**
     * isCache is ignored (the network layer keeps no response cache); timeout, url and
     * addPublicParams are forwarded.
     */
    public static String executeGet(int timeout, String url, boolean addPublicParams, boolean isCache) throws Exception {
        return NetworkUtils2.executeGet(timeout, url, addPublicParams);
    }

    public static String executeGet(int timeout, String url) throws Exception {
        // Uses NetworkUtils2.get rather than executeGet, so this path offers no addPublicParams
        // choice.
        return NetworkUtils2.get(timeout, url);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    public static String executePost(int timeout, String url,
                                     List<NameValuePair> params) throws Exception {
        // params can be built from a plain String map with getBasicNameValuePairList below.
        return NetworkUtils2.post(timeout, url, params);
    }

    public static List<NameValuePair> getBasicNameValuePairList(Map<String, String> params) {
        return NetworkUtils2.toNameValuePairs(params);
    }
}

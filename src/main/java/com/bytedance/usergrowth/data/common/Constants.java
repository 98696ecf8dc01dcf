/*
 * Holds the shared-preferences file name, the log tag and a settable host that buildUrl prefixes
 * to a request path.
 */
package com.bytedance.usergrowth.data.common;

public class Constants {
    public static final String F_NAME_SP = "sp_ug_data";

    public static final String TAG = "UGDataSdk";

    private static String mHost = "https://api.example";
    static void setHost(String host) {
        Constants.mHost = host;
    }
    public static String buildUrl(String uriPath) {
        return mHost + uriPath;
    }
}

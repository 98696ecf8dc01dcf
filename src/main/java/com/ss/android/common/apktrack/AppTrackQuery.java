/*
 * Finds the campaign parameters packed into the installed APK and turns them into a query string.
 * getQuery returns the cache or calls synchronized loadQuery. loadQuery reads a JSON value by id
 * from the package file, falling back to its trailer. It then passes the object to AppLog and
 * extracts the query of its openurl.
 */
package com.ss.android.common.apktrack;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.ApkUtil;

import org.json.JSONObject;

/**
 * 从apk尾部读取客户端参数设置到AppLog里
 */
public final class AppTrackQuery {
    /**
     * Null until loadQuery finishes; afterwards it holds the query, or an empty string when none
     * was found.
     */
    private static String queryCache;

    public static String getQuery(Context context) {
        String query = queryCache;
        if (query != null) {
            return query;
        }
        String codePath = context.getPackageCodePath();
        query = loadQuery(codePath);
        return query;
    }

    private static synchronized String loadQuery(String codePath) {
        // Checked again under the lock so a thread that waited does not reread the file.
        String query = queryCache;
        if (query != null) {
            return query;
        }
        String appTrack = null;
        String openUrl = null;
        JSONObject appTrackObj = null;
        try {

            appTrack = ApkUtil.readValueById(codePath, 1903654776);

            Log.e("appTrack:", "[getQuery] = " + appTrack);
            if (TextUtils.isEmpty(appTrack)) {
                appTrack = ApkTrailerReader.readTrailer(codePath);
                Log.e("appTrack:", "[getQuery  apptrack ] = " + appTrack);
            }

            if (!StringUtils.isEmpty(appTrack)) {
                if (Logger.debug()) {
                    Logger.d("SemUtils", "appTrack = " + appTrack);
                }
                appTrackObj = new JSONObject(appTrack);
                openUrl = appTrackObj.optString("openurl");
                try {
                    if (Logger.debug()) {
                        Logger.d("SemUtils", "openurl = " + openUrl);
                    }
                    AppLog.setAppTrack(appTrackObj);
                } catch (Throwable t) {
                }
            }
        } catch (Throwable t) {
        }
        query = null;
        if (openUrl != null && (openUrl.startsWith("growth") || openUrl.startsWith("snssdk1225"))) {
            Uri uri = Uri.parse(openUrl);
            if ("growth".equals(uri.getScheme())) {
                query = uri.getQuery();
            } else if ("snssdk1225".equals(uri.getScheme())) {
                query = uri.getQuery();
            }
        }

        // Caching an empty string marks the lookup done, so later calls skip the file.
        queryCache = (query != null) ? query : "";
        return queryCache;
    }

}

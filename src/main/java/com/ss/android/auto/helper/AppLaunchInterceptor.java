/*
 * Decides at launch whether to send the app to a URL packed into its own APK. interceptLaunch acts
 * only when AppLaunchState says this activity's launch is not yet handled. It then calls
 * getOpenUrl, which parses the text from getAppTrack as JSON and reads its "openurl" field.
 * getAppTrack first tries an id lookup in the APK and then falls back to the file's trailer. A
 * non-empty URL is opened through SchemaRouter, and the result is stored back in AppLaunchState.
 */
package com.ss.android.auto.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.apktrack.ApkTrailerReader;
import com.ss.android.common.util.ApkUtil;
import com.ss.android.newmedia.AppLaunchState;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动过程拦截器
 *
 */
public final class AppLaunchInterceptor {

    /**
     * 拦截App启动过程，如果包体附加信息中包含openurl，则拦截App启动执行跳转操作
     *
     * @param curActivity 当前生命周期的Activity
     * @return 如果需要拦截App启动，返回true，否则返回false
     */
    public static boolean interceptLaunch(Activity curActivity) {
        // Counted on every call and before the handled check, so launches that are not intercepted
        // are recorded too.
        AppLaunchState.recordLaunchAttempt();
        //判断该次启动是否需要拦截
        if (!AppLaunchState.isLaunchHandled(curActivity)) {
            //该次启动，获取包体附加信息，获取取以"openurl"为key的值进行跳转
            String openUrl = getOpenUrl(curActivity);
            // A null URL, a missing key or a parse failure all end here and fall through to return
            // false.
            if (!TextUtils.isEmpty(openUrl)) {
                //openurl不为空，启动openurl对应的页面
                boolean sucess = SchemaRouter.open(curActivity, openUrl, null, null);
                AppLaunchState.recordLaunchAttempt();
                // Stores the router's result, so a failed open is recorded as well as a successful
                // one.
                AppLaunchState.setLaunchHandled(curActivity, sucess);
                return sucess;
            }
        }
        return false;
    }

    private static String getOpenUrl(Activity curActivity) {
        //从apk信息中获取包体信息
        String appTrack = getAppTrack(curActivity);
        if (!TextUtils.isEmpty(appTrack)) {
            //取以"openurl"为key的值进行跳转
            try {
                JSONObject appTrackObject = new JSONObject(appTrack);
                // optString gives an empty string when the key is absent, which the caller treats
                // as no URL.
                return appTrackObject.optString("openurl");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }

    private static String getAppTrack(Activity curActivity) {
        String apkFile = curActivity.getPackageCodePath();
        String appTrack = ApkUtil.readValueById(apkFile, 1903654776);
        if (TextUtils.isEmpty(appTrack)) {
            //从包体尾部读取附加信息
            try {
                // Reached only when the id lookup gives null or empty; an IOException leaves
                // appTrack unchanged.
                appTrack = ApkTrailerReader.readTrailer(apkFile);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        Log.d("AppLaunchInterceptor", "[interceptLaunchProcess]  appTrack = " + appTrack);
        return appTrack;
    }
}

/*
 * Reports the app launch to AppLog at most once per process, and only from the main process, and
 * hands the selected, current and GPS city names to AppLog as custom info. logLaunchOnce and
 * logStartOnce share the launchLogged flag, so whichever runs first in the main process sends the
 * report and later calls of either do nothing.
 */
package com.ss.android.newmedia.util;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogLaunchType;
import com.ss.android.common.util.PackageUtils;

public final class CityLogUtils {

    /**
     * Stays false in any process that is not the main one, because both checks must pass before it
     * is set.
     */
    private static boolean launchLogged = false;

    public static void logLaunchOnce(Context context) {
        if (!launchLogged && PackageUtils.isMainProcess(context)) {
            launchLogged = true;
            AppLog.reportLaunch(context, AppLogLaunchType.DEFAULT);
        }
    }

    public static void logStartOnce(Context context) {
        if (!launchLogged && PackageUtils.isMainProcess(context)) {
            launchLogged = true;
            AppLog.reportLaunch(context, AppLogLaunchType.DEFAULT);
        }
    }

    public static void logSelectedCity(String cityName) {
        Bundle params = new Bundle();
        // A null name is sent as an empty string, so the key is always present in the bundle; the
        // other two city methods do the same with their own key.
        params.putString("selected_city_name", cityName != null ? cityName : "");
        AppLog.setCustomInfo(params);
    }

    public static void logCurrentCity(String cityName) {
        Bundle params = new Bundle();
        params.putString("current_city_name", cityName != null ? cityName : "");
        AppLog.setCustomInfo(params);
    }

    public static void logGpsCity(String cityName) {
        Bundle params = new Bundle();
        params.putString("gps_city_name", cityName != null ? cityName : "");
        AppLog.setCustomInfo(params);
    }
}

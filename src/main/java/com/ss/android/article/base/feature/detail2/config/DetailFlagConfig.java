/*
 * Works out once, on the first call, whether the detail search tab style setting equals 2, then
 * caches that answer in static fields for every later call.
 */
package com.ss.android.article.base.feature.detail2.config;

import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;

public final class DetailFlagConfig {
    private static boolean initialized = false;
    private static boolean enabledValue;

    public static boolean isEnabled() {
        if (!initialized) {
            enabledValue = (AppSettings2.getInstance(MainProcessApp.getAppContext()).detailSearchTabStyle.value.intValue() == 2);
            initialized = true;
        }
        return enabledValue;
    }
}

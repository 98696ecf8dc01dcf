/*
 * Holds process-wide, app-supplied configuration in static fields and hands out defaults when none
 * was set, so callers never get null. Setters may be called at any time, and later getter calls
 * see the new value. Passing null restores the default.
 */
package com.ss.android.adwebview;

import android.support.annotation.NonNull;

import com.ss.android.adwebview.config.AdConfig;
import com.ss.android.adwebview.config.DefaultAdConfig;
import com.ss.android.adwebview.config.DefaultRuleConfig;
import com.ss.android.adwebview.config.DisabledToggle;
import com.ss.android.adwebview.config.RuleConfig;
import com.ss.android.adwebview.config.ToggleConfig;

public final class AdConfigManager {
    private static AdConfig adConfig;
    private static ToggleConfig webConfig;
    private static RuleConfig downloader;

    public static void setAdConfig(AdConfig adConfig) {
        AdConfigManager.adConfig = adConfig;
    }

    @NonNull
    public static AdConfig getAdConfig() {
        // Without a configured value a new default is built on every call and not stored, whereas
        // the other two getters keep their default once created.
        if (adConfig == null) {
            return new DefaultAdConfig();
        }

        return adConfig;
    }

    public static void setWebConfig(ToggleConfig webConfig) {
        AdConfigManager.webConfig = webConfig;
    }

    @NonNull
    public static ToggleConfig getWebConfig() {
        if (webConfig == null) {
            webConfig = new DisabledToggle();
        }

        return webConfig;
    }

    public static void setConfig(RuleConfig downloader) {
        AdConfigManager.downloader = downloader;
    }

    @NonNull
    public static RuleConfig getConfig() {
        if (downloader == null) {
            downloader = new DefaultRuleConfig();
        }

        return downloader;
    }
}

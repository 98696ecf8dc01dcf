/*
 * Contract for sending plugin event reports and installed-plugin lists; PluginReportManager holds
 * one implementation, DefaultPluginReporter by default.
 */
package com.bytedance.morpheus.mira.reporter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;

public interface IPluginReporter {

    String lastReportInstalledPluginListTime = "last_report_list_time";

    void reportEvent(int eventCode, @NonNull String packageName, int versionCode, long cost, int netType, @Nullable Throwable e, long timestamp);

    void reportInstalledPlugin(@NonNull JSONArray info, long timestamp);
}

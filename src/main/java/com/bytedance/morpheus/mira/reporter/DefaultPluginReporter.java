/*
 * Turns plugin lifecycle events and installed-plugin lists into JSON objects and sends each one to
 * MonitorUtils.monitorCommonLog under one shared tag. reportEvent picks its extra fields by
 * numeric status range. For code 21000 it also reads the list-report time kept by the
 * PluginReportManager singleton, which stays 0 until a list report has been made.
 */
package com.bytedance.morpheus.mira.reporter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.morpheus.mira.util.AndroidUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultPluginReporter implements IPluginReporter {

    /**
     * Both event reports and list reports use this tag, so they land in one log stream.
     */
    private static final String PLUGIN_MONITOR_TAG = "mira_plugin_monitor";

    @Override
    public void reportEvent(int errorCode, @NonNull String pluginName, int pluginVersionCode, long duration, int netType, @Nullable Throwable exception, long timestamp) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("timestamp", timestamp);
            json.putOpt("plugin_name", pluginName);
            json.putOpt("version_code", pluginVersionCode);
            json.putOpt("status", errorCode);
            // Success codes for download, install and enable
            if (errorCode == 11000
                    || errorCode == 21000
                    || errorCode == 31000) {
                // Duration is added only for these three exact codes, not for the rest of their
                // ranges; for example, 11000 gets it and 11001 does not.
                json.putOpt("duration", duration);
                if(errorCode == 21000) {
                    // For 21000, the time of the last installed-list report is attached; it is 0
                    // until PluginReportManager.reportInstalledPlugin has run once.
                    json.put("last_report_list_time", PluginReportManager.getInstance().getLastReportInstalledPluginListTimestamp());
                }
            }
            // Download related codes
            if (11000 <= errorCode && errorCode < 12999) {
                // The exclusive upper bound 12999 covers both 11xxx and 12xxx codes, so a download
                // failure such as 12005 also carries net_type, while 12999 itself gets nothing.
                json.putOpt("net_type", netType);
            }
            // Failure codes for download, install and enable
            if ((12000 <= errorCode && errorCode < 12999)
                    || (22000 <= errorCode && errorCode < 22999)
                    || (32000 <= errorCode && errorCode < 32999)) {
                // Only codes from x2000 through x2998 carry the stack text; a null exception gives
                // an empty string here.
                json.putOpt("throwable", AndroidUtils.getThrowableStack(exception));
            }
        } catch (JSONException e) {
            // A JSONException is only printed; fields written before it stay, and the partial
            // object is still sent below.
            ThrowableExtension.printStackTrace(e);
        }

        MonitorUtils.monitorCommonLog(PLUGIN_MONITOR_TAG, json);
    }

    @Override
    public void reportInstalledPlugin(@NonNull JSONArray info, long timestamp) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("timestamp", timestamp);
            json.putOpt("plugins", info);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        MonitorUtils.monitorCommonLog(PLUGIN_MONITOR_TAG, json);
    }
}

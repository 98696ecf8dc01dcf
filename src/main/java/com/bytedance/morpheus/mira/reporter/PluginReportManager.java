/*
 * Lazily created singleton that holds the process-wide plugin reporter and builds installed-plugin
 * lists for it. The reporter lives in a static field, so setPluginReporter affects every caller.
 * The instance keeps the time of the last list report, which DefaultPluginReporter reads for event
 * code 21000.
 */
package com.bytedance.morpheus.mira.reporter;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.refactor.PluginRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginReportManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile PluginReportManager INSTANCE;

    private static IPluginReporter sPluginEventReporter = new DefaultPluginReporter();
    private long mLastReportInstalledPluginListTimestamp;

    private PluginReportManager() {
        mLastReportInstalledPluginListTimestamp = 0L;
    }

    public static PluginReportManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginReportManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginReportManager();
                }
            }
        }

        return INSTANCE;
    }

    public long getLastReportInstalledPluginListTimestamp() {
        return mLastReportInstalledPluginListTimestamp;
    }

    public IPluginReporter getPluginReporter() {
        return sPluginEventReporter;
    }

    public void setPluginReporter(IPluginReporter reporter) {
        // A null argument is ignored, so the reporter is never null.
        if (reporter != null) {
            sPluginEventReporter = reporter;
        }
    }

    public void reportInstalledPlugin() {
        final JSONArray pluginsInfo = new JSONArray();
        for (PluginAttribute attribute : PluginRegistry.getInstance().getPluginAttributes()) {
            // Keeps plugins whose lifecycle index is at or past INSTALLED and skips earlier
            // stages.
            if (attribute.mLifeCycle.getIndex() >= PluginAttribute.LifeCycle.INSTALLED.getIndex()) {
                JSONObject info = new JSONObject();
                try {
                    info.putOpt("plugin_name", attribute.mPackageName);
                    info.putOpt("version_code", attribute.mVersionCode);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Appended even after a JSONException, in which case the entry may lack fields.
                pluginsInfo.put(info);
            }
        }
        long now = System.currentTimeMillis();
        sPluginEventReporter.reportInstalledPlugin(pluginsInfo, now);
        // Recorded only after the reporter returns; if it throws, the previous timestamp stays.
        mLastReportInstalledPluginListTimestamp = now;
    }
}

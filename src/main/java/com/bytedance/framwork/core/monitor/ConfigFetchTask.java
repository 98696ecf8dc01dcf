/*
 * Fetches monitor configuration in the background by walking MonitorManager.sSettingUrls in order.
 * Each URL gets the common parameters and "&encrypt=close" appended and is requested with GET, and
 * the first response body is applied as a JSON config. The loop stops at the first request that
 * does not throw, even if it returned no body. If every URL throws, or an error escapes the loop,
 * and no config has been loaded yet, the default config is installed and the queued reports in
 * PendingReports are flushed. Nothing happens while the monitor has no common parameters.
 */
package com.bytedance.framwork.core.monitor;

import android.text.TextUtils;

import com.bytedance.apm.core.ApmLogger;
import com.bytedance.frameworks.core.thread.BackgroundTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

final class ConfigFetchTask extends BackgroundTask {
    final MonitorManager monitor;

    ConfigFetchTask(MonitorManager monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        try {
            // Without common parameters no URL is built, and the task returns without running the
            // default-config fallback.
            if (this.monitor.commonParams != null) {
                String[] settingUrls = MonitorManager.sSettingUrls;
                int length = settingUrls.length;
                int i = 0;
                // Try each settings URL until one request succeeds
                while (i < length) {
                    byte[] result;
                    String settingUrl = settingUrls[i];
                    String url = this.monitor.buildUrlWithParams(settingUrl) + "&encrypt=close";
                    try {
                        boolean encrypt = this.monitor.encryptSwitch;
                        if (TextUtils.isDigitsOnly(url)) {
                            result = null;
                        } else {
                            result = MonitorNetUtil.executeRequest(url, null, null, null, "GET", false, encrypt);
                        }
                        if (result != null) {
                            this.monitor.applyConfig(new JSONObject(new String(result)));
                        }
                        if (MonitorReporter.isDebug()) {
                            ApmLogger.log(ApmLogger.TAG_DEFAULT, "config is got from net ");
                        }
                        // Returning here also skips the fallback when result was null, because the
                        // request did not throw.
                        return;
                    } catch (Throwable th) {
                        ThrowableExtension.printStackTrace(th);
                        // Only a thrown failure moves on to the next URL; if every URL throws, the
                        // loop ends and the fallback below runs.
                        i++;
                    }
                }
                if (!MonitorManager.sConfigLoaded) {
                    MonitorManager.useDefaultConfig();
                    PendingReports.getInstance().flush();
                }
            }
        } catch (Throwable th3) {
            // Same fallback for errors thrown outside the per-URL catch, for example when
            // sSettingUrls is null.
            if (!MonitorManager.sConfigLoaded) {
                MonitorManager.useDefaultConfig();
                PendingReports.getInstance().flush();
            }
            ThrowableExtension.printStackTrace(th3);
        }
    }
}

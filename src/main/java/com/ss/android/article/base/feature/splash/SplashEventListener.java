/*
 * Forwards every splash SDK event to AdEventReporter. For "show" and "play" events it first adds a
 * "leave_time" field holding the time since the app last went to background.
 */
package com.ss.android.article.base.feature.splash;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.ad.splash.SplashEventCallback;
import com.ss.android.article.base.AppForegroundTracker;

import org.json.JSONException;
import org.json.JSONObject;

final class SplashEventListener implements SplashEventCallback {
    final Context context;

    SplashEventListener(Context context2) {
        context = context2;
    }

    @Override
    public void onSplashEvent(String tag, String label, long value, JSONObject extJson) {
        if ("show".equals(label) || "play".equals(label)) {
            // A missing payload is created so the field can be added. Other labels keep their
            // payload as given, including null.
            if (extJson == null) {
                extJson = new JSONObject();
            }
            try {
                // Zero when no background time has been recorded; otherwise the current time minus
                // that time. For example, background at 1000 and now 4000 gives 3000.
                extJson.put("leave_time", (AppForegroundTracker.lastBackgroundTime != 0 ?
                        System.currentTimeMillis() - AppForegroundTracker.lastBackgroundTime : 0));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AdEventReporter.report(context, tag, label, value, 0, extJson, 3);
    }
}

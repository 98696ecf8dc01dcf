/*
 * Loads an optional event-logging agent by reflection and registers it with EventLogger; the
 * static field turns later calls into no-ops after one success.
 */
package com.ss.android.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.common.event.EventLogger;

public final class UmengLoader {
    private static EventLogger.UmengAgent umengAgent;

    public static void loadUmengAgent() {
        if (umengAgent == null) {
            String className = "u.aly.UmengAgent";
            if (!TextUtils.isEmpty(className)) {
                try {
                    // A missing class, or one without a public no-argument constructor, throws
                    // here; the catch logs it and leaves the field null, so a later call tries
                    // again.
                    Object newInstance = Class.forName(className).newInstance();
                    if (newInstance instanceof EventLogger.UmengAgent) {
                        umengAgent = (EventLogger.UmengAgent) newInstance;
                        EventLogger.setUmengAgent(umengAgent);
                    }
                } catch (Throwable t) {
                    Log.d("DexParty", "load IUmengAgent exception: " + t);
                }
            }
        }
    }
}

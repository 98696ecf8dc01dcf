/*
 * Lazily created singleton whose init is the only path here that starts AntiFraudManager
 * collection.
 */
package com.ss.android.newmedia.sec;

import android.content.Context;

import com.bytedance.common.antifraud.AntiFraudManager;
import com.ss.android.newmedia.MediaAppData;

/**
 * Starts the anti-spam device check once per process, when the server's anti-spam switch
 * ("tt_antispam_open" in the app settings, on by default) allows it; the check itself is the
 * device fingerprint collection of AntiFraudManager.
 */
public final class AntiSpamManager {
    private static volatile AntiSpamManager sInstance;

    private final Context context;
    private boolean initialized;

    private AntiSpamManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AntiSpamManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AntiSpamManager.class) {
                if (sInstance == null) {
                    sInstance = new AntiSpamManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Being synchronized with the flag means concurrent callers start collection only once. The
     * flag is set before the switch is read, so if the switch is off at the first call, later
     * calls never recheck it even after it turns on.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // A missing key reads as 1 and counts as on; 0 or any negative value keeps collection off.
        if (MediaAppData.getAppSettingPrefs(context).getInt("tt_antispam_open", 1) > 0) {
            AntiFraudManager.getInstance(context).startCollectAndUpload();
        }
    }

    /**
     * The URL as the network library sends it. The anti-spam signature comes from the security
     * SDK, which this program does not have, so the URL goes unsigned.
     */
    public String signUrl(String url, boolean isApi, Object... extra) {
        return url;
    }
}

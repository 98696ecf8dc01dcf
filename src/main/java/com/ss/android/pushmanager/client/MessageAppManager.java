/*
 * Lazily created singleton for push registration, unregistration, tracking and app-log updates.
 * Its methods only log or do nothing, so they can be called at any point of start-up without side
 * effects beyond a log line.
 */
package com.ss.android.pushmanager.client;

import android.content.Context;

import com.bytedance.common.utility.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * Entry to the push service. No push service is available in this build: registering reports
 * that, and push tracking has nothing to send to.
 */
public class MessageAppManager {
    private static final String TAG = "MessageAppManager";
    private static MessageAppManager instance;

    /**
     * Synchronized lazy creation, so every caller shares one instance.
     */
    public static synchronized MessageAppManager inst() {
        if (instance == null) {
            instance = new MessageAppManager();
        }
        return instance;
    }

    public void registerAllThirdPush(Context context) {
        Logger.d(TAG, "third party push not available");
    }

    public void registerSelfPush(Context context) {
        Logger.d(TAG, "push service not available");
    }

    public void unRegisterAllThirdPush(Context context) {
    }

    /**
     * Only the message id is logged. The click flag, postBack and extra data are dropped.
     */
    public void trackClickPush(Context context, long msgId, boolean clicked, String postBack, JSONObject extra) {
        Logger.d(TAG, "push service not available, click of " + msgId + " not tracked");
    }

    public void trackPush(Context context, int from, String extra) {
        Logger.d(TAG, "push service not available, push not tracked");
    }

    public void handleAppLogUpdate(Context context, Map<String, String> params) {
    }
}

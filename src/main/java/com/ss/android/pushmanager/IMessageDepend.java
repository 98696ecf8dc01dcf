/*
 * Lists what the push layer calls on the app: SDK start-up, device id and config lookup, and event
 * and log reporting. It also covers the key strings of each vendor channel, the platform type, the
 * lifecycle listener and notification click handling.
 */
package com.ss.android.pushmanager;

import android.content.Context;
import android.util.Pair;

import com.ss.android.message.PushLifeCycleListener;
import com.ss.android.push.Triple;

import org.json.JSONObject;

/**
 * What the push service needs from the app: ids, settings, channel keys, event logging and the
 * push process listener.
 */
public interface IMessageDepend {
    void initPushSdk(Context context);

    String getDeviceId();

    String getConfigValue(Context context, String key);

    void recordEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson);

    /**
     * Each Pair holds the two key strings one vendor channel needs. The last key getter returns
     * three strings in a Triple.
     */
    Pair<String, String> getMiPushKeys();

    Pair<String, String> getMzPushKeys();

    Pair<String, String> getHwPushKeys();

    Triple<String, String, String> getUmengKeys();

    int getPlatformType();

    void sendPushLog(Context context, String logType, JSONObject json);

    PushLifeCycleListener getPushListener();

    void onNotificationClicked(Context context, int msgId, String appData, int activityType, String notificationId);

    void onEventV32(String label, JSONObject jsonObject);
}

/*
 * Declares what a vendor push channel calls back into: reading one string and bulk-writing values
 * in key-value storage, logging an event with a numeric value and extra JSON, and showing a
 * notification from a payload.
 */
package com.ss.android.push.window.oppo;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the Oppo push channel needs from the app: shared storage, event logging and showing a
 * notification.
 */
public interface OppoPushCallback {
    String getString(Context context, String key, String defValue);

    void putAll(Context context, Map<String, ?> values);

    void logEvent(String category, String tag, String label, long value, JSONObject extra);

    void showNotification(Context context, OppoPushMessage.Payload payload);
}

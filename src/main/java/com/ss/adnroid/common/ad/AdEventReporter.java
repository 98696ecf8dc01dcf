/*
 * Sends ad events to EventLogger. onEvent adds is_ad_event and the source to the extra object and
 * passes everything else through. sendEvent, sendAdEvent, reportEvent and report only forward to
 * onEvent. The two log_extra helpers first build a new extra object that holds just that string.
 * isDebugMode and isTestChannel read the logging flag and the app's channel meta data.
 */
package com.ss.adnroid.common.ad;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppMetaReader;

import org.json.JSONObject;

/**
 * Sends ad events: tag and label name the event, value is the ad id, extValue the extra value,
 * extJson the extra fields (log_extra ...), and source where the ad was shown (1 feed, 2 detail,
 * 3 splash, 5 browser ...). Every ad event is marked with is_ad_event = 1.
 */
public final class AdEventReporter {
    private static final String TAG = "AdEventReporter";

    private AdEventReporter() {
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue,
                               JSONObject extJson, int source) {
        // A caller's extJson is changed in place, so it carries is_ad_event afterwards.
        JSONObject json = extJson != null ? extJson : new JSONObject();
        try {
            // Stored as the string "1", not as a number.
            json.put("is_ad_event", "1");
            // A source of zero or less leaves the field out.
            if (source > 0) {
                json.put("ad_event_source", source);
            }
        } catch (Exception e) {
            Logger.w(TAG, "extra: " + e);
        }
        EventLogger.onAdEvent(context, tag, label, value, extValue, json);
    }

    public static void sendEvent(Context context, String tag, String label, long value, long extValue,
                                 JSONObject extJson, int source) {
        onEvent(context, tag, label, value, extValue, extJson, source);
    }

    public static void sendAdEvent(Context context, String tag, String label, long value, long extValue,
                                   JSONObject extJson, int source) {
        onEvent(context, tag, label, value, extValue, extJson, source);
    }

    /**
     * Sends an ad event whose extra carries only the ad's log_extra, when it has one.
     */
    public static void sendAdEventWithLogExtra(Context context, String tag, String label, long value, String logExtra,
                                               int source) {
        // extValue is 0.
        sendAdEventWithValue(context, tag, label, value, 0L, logExtra, source);
    }

    /**
     * Sends an ad event with an extra value, whose extra carries only the ad's log_extra, when it
     * has one.
     */
    public static void sendAdEventWithValue(Context context, String tag, String label, long value, long extValue,
                                            String logExtra, int source) {
        JSONObject extJson = new JSONObject();
        try {
            // A null or empty log_extra is left out, so the extra may hold only the fields that
            // onEvent adds.
            if (!android.text.TextUtils.isEmpty(logExtra)) {
                extJson.put("log_extra", logExtra);
            }
        } catch (Exception e) {
            Logger.w(TAG, "extra: " + e);
        }
        onEvent(context, tag, label, value, extValue, extJson, source);
    }

    public static void reportEvent(Context context, String tag, String label, long value, long extValue,
                                   JSONObject extJson, int source) {
        onEvent(context, tag, label, value, extValue, extJson, source);
    }

    public static void report(Context context, String tag, String label, long value, long extValue,
                              JSONObject extJson, int source) {
        onEvent(context, tag, label, value, extValue, extJson, source);
    }

    /**
     * True for a debug build or the local test channel.
     */
    public static boolean isDebugMode() {
        return Logger.debug() || isTestChannel();
    }

    public static boolean isTestChannel() {
        Context context = MainProcessApp.getAppContext();
        // Without an app context the answer is false; otherwise the channel read from the app's
        // meta data must equal "local_test".
        return context != null
                && "local_test".equals(AppMetaReader.getInstance(context).getString("meta_umeng_channel", null));
    }
}

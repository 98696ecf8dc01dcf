/*
 * Every onEvent, log and logEvent overload funnels into the seven-argument onEvent. That method
 * records into AppLog and forwards umeng-category events to the agent when one is set. onResume
 * starts or extends a session through SessionManager, while onPause only reaches the agent.
 * dispatch and log with an EventType go to EventBus instead.
 */
package com.ss.android.common.event;

import android.content.Context;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogWorker;
import com.ss.android.common.applog.session.SessionManager;

import org.json.JSONObject;

/**
 * The app's entry to event logging: every form records into the analytics log (AppLog), and a
 * loaded third-party agent, when there is one, hears of the event too. Page resumes start or
 * extend the log session.
 */
public final class EventLogger {
    /**
     * Default category of the short overloads, and the only one the agent hears about.
     */
    private static final String CATEGORY_UMENG = "umeng";
    /**
     * Category of onEventV3; such events never reach the agent, since their context is null and
     * the category differs.
     */
    private static final String CATEGORY_V3 = "event_v3";

    /** A third-party analytics agent loaded at run time. */
    public interface UmengAgent {
        void onEvent(Context context, String tag, String label);

        void onResume(Context context);

        void onPause(Context context);
    }

    /**
     * Volatile, so a value set from one thread is seen by others. Each method copies it to a local
     * first, so the null check and the call use the same agent.
     */
    private static volatile UmengAgent sUmengAgent;

    private EventLogger() {
    }

    /**
     * Starts the log thread, so the first events are not held up by it.
     */
    public static void init() {
        // Only the side effect of getInstance is wanted; the returned worker is dropped.
        AppLogWorker.getInstance();
    }

    public static void setUmengAgent(UmengAgent agent) {
        sUmengAgent = agent;
    }

    /**
     * A null context does nothing at all: no session and no agent call.
     */
    public static void onResume(Context context) {
        if (context == null) {
            return;
        }
        // The session name is the context's class name, which for an activity is its fully
        // qualified class name; the time is now, in milliseconds.
        SessionManager.getInstance(context).startSession(System.currentTimeMillis(), context.getClass().getName());
        UmengAgent agent = sUmengAgent;
        if (agent != null) {
            agent.onResume(context);
        }
    }

    /**
     * Leaves the session alone; only the agent, when set, hears of the pause.
     */
    public static void onPause(Context context) {
        UmengAgent agent = sUmengAgent;
        if (agent != null && context != null) {
            agent.onPause(context);
        }
    }

    /**
     * Records an event under a category; every other form comes here.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject extJson) {
        // AppLog gets every event, even with a null context; the agent needs a non-null context
        // and the umeng category. For example, onEventV3("click", params) reaches AppLog only.
        AppLog.onEvent(context, category, tag, label, value, extValue, extJson);
        UmengAgent agent = sUmengAgent;
        if (agent != null && context != null && CATEGORY_UMENG.equals(category)) {
            agent.onEvent(context, tag, label);
        }
    }

    public static void onEvent(Context context, String tag, String label) {
        // value and extValue default to 0, and there is no extra JSON.
        onEvent(context, CATEGORY_UMENG, tag, label, 0, 0, null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue,
                               JSONObject extJson) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, extJson);
    }

    /**
     * A named event with its params, of the newer event format.
     */
    public static void onEvent(String eventName, JSONObject params) {
        // An alias of onEventV3: category event_v3, no context, and params as the extra JSON.
        onEventV3(eventName, params);
    }

    public static void onEventV3(String eventName, JSONObject params) {
        onEvent(null, CATEGORY_V3, eventName, null, 0, 0, params);
    }

    /**
     * This and the aliases below differ in name only: each routes to the umeng category with the
     * arguments given.
     */
    public static void onEventWithExtra(Context context, String tag, String label, long value, long extValue,
                                        JSONObject extJson) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, extJson);
    }

    public static void onEventWithJson(Context context, String tag, String label, long value, long extValue,
                                       JSONObject extJson) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, extJson);
    }

    public static void onEventWithIds(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, null);
    }

    public static void onEventWithValue(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, null);
    }

    public static void onAdEvent(Context context, String tag, String label, long value, long extValue,
                                 JSONObject extJson) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, extJson);
    }

    /**
     * Like the two-string onEvent: zero values and no JSON.
     */
    public static void log(Context context, String tag, String label) {
        onEvent(context, CATEGORY_UMENG, tag, label, 0, 0, null);
    }

    public static void log(Context context, String tag, String label, long value, long extValue,
                           JSONObject extJson) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, extJson);
    }

    public static void logEvent(Context context, String tag, String label) {
        onEvent(context, CATEGORY_UMENG, tag, label, 0, 0, null);
    }

    public static void logEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, null);
    }

    public static void logEvent(Context context, String tag, String label, long value, long extValue,
                                JSONObject extJson) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, extJson);
    }

    /**
     * The only alias that lets the caller choose the category.
     */
    public static void logEvent(Context context, String category, String tag, String label, long value,
                                long extValue, JSONObject extJson) {
        onEvent(context, category, tag, label, value, extValue, extJson);
    }

    public static void logEventWithExtra(Context context, String tag, String label, long value, long extValue,
                                         JSONObject extJson) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, extJson);
    }

    public static void logEventWithValue(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, null);
    }

    /**
     * Sends an in-app bus event to its listeners.
     */
    public static void dispatch(EventBus.EventType type, Object... params) {
        // dispatch and log with an EventType are the same call and never touch AppLog or the
        // agent.
        EventBus.dispatch(type, params);
    }

    public static void log(EventBus.EventType type, Object... params) {
        EventBus.dispatch(type, params);
    }
}

/*
 * Runs a repeating launch report driven by alarms. A singleton recomputes its state in
 * updatePolling at construction and whenever either watched multi-process setting changes. While
 * push notifications and local push are both on, it arms a one-shot wake-up alarm that starts
 * LocalPushService, which calls reportLaunch. reportLaunch posts to the report endpoint and then
 * arms the next alarm with the server-supplied or default interval. Arming and cancelling build
 * the same PendingIntent (same service intent and request code), so at most one alarm is pending
 * and a cancel always matches it. The cycle ends when reportLaunch finds local push disabled and
 * returns without rescheduling.
 */
package com.ss.android.auto.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.HttpClient;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.AsyncExecutor;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.message.util.MessageUtils;
import com.ss.android.pushmanager.app.PushCommonParams;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;
import com.ss.android.pushmanager.setting.PushSetting;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class LocalPushManager {

    /**
     * Set once by init; getInstance returns null until then, which LocalPushService checks for.
     */
    private static LocalPushManager instance;

    /**
     * Main-looper handler, so both observers deliver onChange, and therefore updatePolling, on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ContentObserver notifyEnableObserver = new NotifyEnableObserver(this, handler);
    private ContentObserver localPushEnableObserver = new LocalPushEnableObserver(this, handler);

    private Context context;
    /**
     * Whether an alarm is currently meant to be armed; compared with localPushEnabled to detect a
     * switch on or off.
     */
    private boolean polling;
    /**
     * Cached result of the last updatePolling; reportLaunch reads it to decide whether to report
     * and reschedule.
     */
    private boolean localPushEnabled;

    static final String TAG = "LocalPushManager";

    /**
     * In seconds: the starting default interval and the lower bound that clampInterval applies to
     * every interval it returns.
     */
    private static final int DEFAULT_POLLING_DURATION = 5 * 60;

    /**
     * Last seen default-interval settings; updatePolling compares them with the stored values so a
     * change re-arms the alarm.
     */
    private int defaultInterval = DEFAULT_POLLING_DURATION;
    private boolean useDefaultInterval;


    /**
     * Built once when the class loads; reportLaunch adds the query parameters to it.
     */
    public static final String REPORT_LAUNCH_URL = UrlUtils.buildUrl("/cloudpush/local_push/v1/report_launch/");


    /**
     * Keeps only the application context so the singleton does not hold the caller's context. If
     * registration throws, the failure is swallowed: polling is still set up once below but won't
     * follow later setting changes.
     */
    private LocalPushManager(Context context) {
        this.context = context.getApplicationContext();
        try {
            this.context.getContentResolver().registerContentObserver(
                    PushMultiProcessSharedProvider.getContentUri(this.context, "push_notify_enable", "boolean"), true,
                    notifyEnableObserver);
            this.context.getContentResolver().registerContentObserver(
                    PushMultiProcessSharedProvider.getContentUri(this.context, "enable_local_push", "boolean"), true,
                    localPushEnableObserver);
        } catch (Throwable ignored) {
        }
        // Applies the stored settings immediately so polling starts without waiting for a setting
        // change.
        updatePolling();
    }

    /**
     * Later calls are ignored, so only the first caller's context is ever used.
     */
    public static void init(Context context) {
        synchronized (LocalPushManager.class) {
            if (instance == null) {
                instance = new LocalPushManager(context);
            }
        }
    }

    public static LocalPushManager getInstance() {
        return instance;
    }

    /**
     * Acts only when the enabled state or either interval setting changed, so repeated observer
     * callbacks with the same values leave the pending alarm alone. Example: stored interval 600
     * s, last successful send 200 s ago, so the alarm fires in 400 s. If the last send was 900 s
     * ago, or never (timestamp 0), it fires at once.
     */
    final synchronized void updatePolling() {
        localPushEnabled =
                PushSetting.getInstance().isPushNotifyEnabled() && LocalPushPrefs.getInstance(context).isLocalPushEnabled();
        int defaultInterval = LocalPushPrefs.getInstance(context).getDefaultInterval();
        boolean useDefaultInterval = LocalPushPrefs.getInstance(context).isUseDefaultInterval();
        if (polling != localPushEnabled || this.defaultInterval != defaultInterval || this.useDefaultInterval != useDefaultInterval) {
            this.defaultInterval = defaultInterval;
            this.useDefaultInterval = useDefaultInterval;
            if (localPushEnabled) {
                Logger.d(TAG, "startPolling");
                polling = true;
                int nextInterval = LocalPushPrefs.getInstance(context).getSendMonitorInterval();
                nextInterval = clampInterval(nextInterval);
                long lastSendTimestamp = LocalPushPrefs.getInstance(context).getLastSendTime();
                // Elapsed seconds since the last non-empty report response; a stored 0 makes this
                // the whole time since the epoch, so the alarm fires immediately.
                long lastSendInterval = (System.currentTimeMillis() - lastSendTimestamp) / 1000;
                if (lastSendInterval < nextInterval) {
                    scheduleNextPush(nextInterval - lastSendInterval);
                } else {
                    scheduleNextPush(0);
                }
            } else {
                Logger.d(TAG, "stopPolling");
                polling = false;
                // Builds the same intent and request code as scheduleNextPush so cancel matches
                // the pending alarm.
                AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarm != null) {
                    Intent it = new Intent(context, LocalPushService.class);
                    PendingIntent pit =
                            PendingIntent.getService(context, 1, it, PendingIntent.FLAG_CANCEL_CURRENT);
                    alarm.cancel(pit);
                }
            }
        }
    }


    /**
     * Arms a one-shot RTC_WAKEUP alarm the given number of seconds from now; FLAG_CANCEL_CURRENT
     * with the fixed request code replaces any earlier pending alarm. A delay of 0 asks for the
     * earliest possible delivery.
     */
    private synchronized void scheduleNextPush(long seconds) {
        Logger.d(TAG, "postNextLocalPush:" + seconds);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            Intent it = new Intent(context, LocalPushService.class);
            PendingIntent pit =
                    PendingIntent.getService(context, 1, it, PendingIntent.FLAG_CANCEL_CURRENT);
            alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000,
                    pit);
        }
    }

    /**
     * When the default override is on, the stored default replaces the given interval; the result
     * is then raised to at least 300 s. Examples: 120 gives 300, 900 stays 900, and override on
     * with a stored default of 0 gives 300.
     */
    private int clampInterval(int nextInterval) {
        if (useDefaultInterval) {
            Logger.d(TAG, "nextInterval is defaultInterval:" + nextInterval + " " + defaultInterval);
            nextInterval = defaultInterval;
        }
        if (nextInterval < DEFAULT_POLLING_DURATION) {
            Logger.d(TAG, "nextInterval is MIN_POLLING_DURATION:" + nextInterval + " " + DEFAULT_POLLING_DURATION);
            nextInterval = DEFAULT_POLLING_DURATION;
        }
        return nextInterval;
    }

    /**
     * Does nothing when local push is disabled, which also stops the alarm chain. Otherwise it
     * runs on a background executor and always reschedules at the end, using the defaultInterval
     * field unless a successful response replaced it.
     */
    final void reportLaunch() {
        if (!localPushEnabled) {
            return;
        }
        AsyncExecutor.execute(() -> {
            int nextInterval = defaultInterval;
            try {
                String url = REPORT_LAUNCH_URL;
                Map<String, String> params = PushCommonParams.getInstance().getParams();
                // invoke_mode is "0" when the app is in the foreground and "1" otherwise; debug
                // builds force "1" and add debug_mode.
                params.put("invoke_mode", MessageUtils.isAppForeground(context, context.getPackageName()) ? "0" : "1");
                if (Logger.debug()) {
                    params.put("debug_mode", "true");
                    params.put("invoke_mode", "1");
                }
                url = MessageUtils.appendParams(url, params);
                // Posts an empty form body; every parameter travels in the query string.
                String result = HttpClient.getDefault().post(url, Collections.emptyList());
                Logger.d(TAG, "doInBackground: response = " + result);
                if (!StringUtils.isEmpty(result)) {
                    // Any non-empty response counts as a send for the timing in updatePolling,
                    // even before its code is checked.
                    LocalPushPrefs.getInstance(context).setLastSendTime(System.currentTimeMillis());
                    try {
                        JSONObject jo = new JSONObject(result);
                        // A missing code reads as -1, so only an explicit 0 is accepted. A missing
                        // next_interval yields 0, which is not stored and is clamped to 300 s for
                        // the next alarm.
                        if (jo.optInt("code", -1) == 0) {
                            nextInterval = jo.optInt("next_interval");
                            if (nextInterval > 0) {
                                LocalPushPrefs.getInstance(context).setSendMonitorInterval(nextInterval);
                            }
                            LocalPushHandler.handleResponse(context, jo);
                        }
                    } catch (Exception th) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(th);
                    }
                }
            } catch (Throwable th) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(th);
            }

            // 无论上报是否成功都安排下一次轮询
            scheduleNextPush(clampInterval(nextInterval));
        });
    }

}

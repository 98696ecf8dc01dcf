/*
 * Supplies the push SDK with app-side services through IMessageDepend: device id, config lookups,
 * event recording, vendor push keys, platform type, the lifecycle listener and notification click
 * handling. Most methods delegate straight to an app-wide helper. sendPushLog adds per-channel
 * push states to a log JSON and hands it to MonitorReporter. Until the message-bus subscriber
 * onMonitorInited marks the monitor ready, sendPushLog calls tryInit before reporting. That
 * subscriber also drains any events waiting in pendingEvents.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import com.bytedance.article.common.monitor.CounterHolder;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.config.NetConfig;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppPlatform;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.performance.ActivityCallbacks;
import com.ss.android.common.url.UrlUtils;
import com.ss.android.common.util.AppMetaReader;
import com.ss.android.message.PushLifeCycleListener;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.push.Triple;
import com.ss.android.pushmanager.IMessageDepend;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class MessageDepend implements IMessageDepend {
    /**
     * Resolved once, when the class loads, through UrlUtils.ichannelUrl.
     */
    public static final String APP_NOTIFY_PATH = UrlUtils.ichannelUrl("/service/2/app_notify/");
    /**
     * Volatile so the double-checked getInstance hands other threads a fully constructed object.
     */
    private static volatile MessageDepend instance = null;
    // Events reported once the monitor has been initialized
    private static final Queue<Pair<String, JSONObject>> pendingEvents = new LinkedBlockingQueue<>();
    /**
     * Set only by onMonitorInited when it receives a positive counter.
     */
    private static boolean monitorInited;
    private MessageDependListener listener;

    private MessageDepend() {
    }

    /**
     * Double-checked locking: the outer read skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static MessageDepend getInstance() {
        if (instance == null) {
            synchronized (MessageDepend.class) {
                if (instance == null) {
                    instance = new MessageDepend();
                }
            }
        }
        return instance;
    }

    public final void setListener(MessageDependListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the context to the ActivityCallbacks listener when one is registered. Any throwable
     * is printed and swallowed, so push SDK startup continues.
     */
    @Override
    public final void initPushSdk(Context context) {
        try {
            ActivityCallbacks.ContextListener contextListener = ActivityCallbacks.getContextListener();
            if (contextListener != null) {
                contextListener.onContextAvailable(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getDeviceId() {
        return AppLog.getDeviceId();
    }

    /**
     * On the main thread this uses NetConfig's main-thread accessor. On other threads it calls
     * getValue with null as the default.
     */
    @Override
    public final String getConfigValue(Context context, String key) {
        NetConfig settingsManager = NetConfig.getInstance(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return settingsManager.getValueOnMainThread(key);
        }
        return settingsManager.getValue(key, null);
    }

    @Override
    public final void recordEvent(String category, String tag, String label, long value, long extValue,
                                  JSONObject extJson) {
        AppLog.onEvent(category, tag, label, value, extValue, extJson);
    }

    @Override
    public final Pair<String, String> getMiPushKeys() {
        return new Pair<>("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
    }

    @Override
    public final Pair<String, String> getMzPushKeys() {
        return new Pair<>("", "");
    }

    @Override
    public final Pair<String, String> getHwPushKeys() {
        return new Pair<>("", "");
    }

    @Override
    public final Triple<String, String, String> getUmengKeys() {
        // The third value is the channel read from app metadata under meta_umeng_channel, with an
        // empty string as the default.
        return Triple.of("YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET",
                AppMetaReader.getInstance(BaseApplication.getApplication()).getString("meta_umeng_channel", ""));
    }

    @Override
    public final int getPlatformType() {
        return AppPlatform.getType();
    }

    @Override
    public final void sendPushLog(Context context, String logType, JSONObject json) {
        // Returns without reporting when the context or json is null, or when the log type is
        // empty.
        if (context == null || StringUtils.isEmpty(logType)) {
            return;
        }
        if (json == null) {
            return;
        }
        try {
            // Each key is paired with the channel number passed to getPushState, for example
            // mi_push with 1 and hw_push with 7. The caller's json is changed in place, so it
            // keeps these fields afterwards.
            json.put("myself_push", AppLog.getPushState(2));
            json.put("mi_push", AppLog.getPushState(1));
            json.put("umeng_push", AppLog.getPushState(6));
            json.put("mz_push", AppLog.getPushState(8));
            json.put("hw_push", AppLog.getPushState(7));

            // Until the monitor signals it is ready, every call asks MonitorReporter to initialize
            // before it reports.
            if (!monitorInited) {
                MonitorReporter.tryInit();
            }

            if (Logger.debug()) {
                Logger.d("MessageDepend", " logType = " + logType + " json = " + json);

            }
            MonitorReporter.reportEventSafely(logType, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final PushLifeCycleListener getPushListener() {
        // Returns the shared composite, so the SDK drives all three listeners through this one
        // object.
        return CompositePushListener.getInstance();
    }

    /**
     * msgId is only logged. appData and the other values go to MessageShowHandler.
     */
    @Override
    public final void onNotificationClicked(final Context context, int msgId, String appData, int activityType,
                                            String notificationId) {
        Logger.d("Push",
                "onClickNotPassThroughNotification() called with: context = [" + context + "], type = [" + msgId + "], obj = [" + appData + "], from = [" + activityType + "], extra = [" + notificationId + "]");
        // The click is handled with the AppLaunchState singleton and false as the last argument;
        // msgId takes no part in it.
        MessageShowHandler.handleNotificationClick(context, appData, AppLaunchState.getInstance(), activityType, notificationId, false);
    }

    @Override
    public final void onEventV32(String label, JSONObject jsonObject) {
        Logger.d("MessageDepend",
                "onEventV3() called with: eventName = [" + label + "], jsonObject = [" + jsonObject + "]");
        // Logs the call, then forwards the label and JSON to EventLogger.onEventV3 unchanged.
        EventLogger.onEventV3(label, jsonObject);
    }

    @Subscriber
    public void onMonitorInited(CounterHolder holder) {
        try {
            if (Logger.debug()) {
                Logger.d("MessageDepend", "onMonitorInited");
            }
            if (holder == null || holder.value <= 0) {
                return;
            }
            // The flag is set before draining, so sendPushLog stops calling tryInit as soon as
            // this has run.
            monitorInited = true;
            // Loops until the queue is empty. poll can still return null if another thread took
            // the last item after the isEmpty check, which is why the null test is needed.
            while (true) {
                if (pendingEvents.isEmpty()) {
                    break;
                } else {
                    Pair<String, JSONObject> pair = pendingEvents.poll();
                    if (pair != null) {
                        if (Logger.debug()) {
                            Logger.d("MessageDepend", "json = " + pair.second);
                        }
                        // Queued events go out in the FIFO order of the LinkedBlockingQueue.
                        MonitorReporter.reportEventSafely(pair.first, pair.second);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface MessageDependListener {
    }
}

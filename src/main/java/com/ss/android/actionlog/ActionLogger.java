/*
 * Reports a named user action to a server endpoint as a small JSON body. logAction drops calls
 * with an empty event name and hands every other call to TaskExecutor as an ActionLogTask. Each
 * task records when it was created, so a task that starts too late is skipped. logAction is static
 * and does not use the singleton returned by getInstance.
 */
package com.ss.android.actionlog;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.concurrent.TaskExecutor;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

public class ActionLogger {
    private static final String ACTION_LOG_URL = UrlUtils.buildUrl("/motor/account/action_log/v1/");

    private static ActionLogger instance;

    private ActionLogger() {
    }

    public static ActionLogger getInstance() {
        if (instance == null) {
            synchronized (ActionLogger.class) {
                if (instance == null) {
                    instance = new ActionLogger();
                }
            }
        }
        return instance;
    }

    public static void logAction(String eventName, JSONObject jsonObject) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        TaskExecutor.execute(new ActionLogTask(eventName, jsonObject));
    }

    private static final class ActionLogTask implements Runnable {
        private String eventName;
        private JSONObject params;
        private long startTime;

        public ActionLogTask(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
            // Elapsed realtime keeps counting through sleep and ignores wall-clock changes, so the
            // age check in run holds even if the device clock is changed.
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public final void run() {
            try {
                // The limit is strict: a task created at 10,000 ms and run at 13,000 ms still
                // sends, but at 13,001 ms it is dropped.
                boolean timeout = SystemClock.elapsedRealtime() > startTime + 3000;
                if (timeout) {//超过3秒时间限制就不执行了
                    return;
                }
                JSONObject reqJson = new JSONObject();
                reqJson.put("event", eventName);
                // A null params becomes an empty object, so the body always has both an "event"
                // string and a "params" object.
                if (params == null) {
                    reqJson.put("params", new JSONObject());
                } else {
                    reqJson.put("params", params);
                }
                byte[] bytes = reqJson.toString().getBytes("UTF-8");
                // Network and reply-parsing failures are caught here and logged as request errors,
                // while JSON building or encoding failures above reach the outer catch. Whether
                // the status is 0 or not, nothing further is done with the reply.
                try {
                    String response = NetworkUtils2.executePost(-1, ACTION_LOG_URL, bytes, NetworkUtils.CompressType.NONE, "application/json; charset=utf-8");
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("status", -1) == 0) {//上报成功
                        return;
                    }
                } catch (Throwable e) {
                    Logger.d("ActionLogger", "request err", e);
                }
            } catch (Throwable e) {
                Logger.d("ActionLogger", "run err", e);
            }
        }
    }
}

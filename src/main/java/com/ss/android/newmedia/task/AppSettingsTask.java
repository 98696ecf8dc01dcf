/*
 * Runs one GET for the settings on a new thread and always answers with exactly one handler
 * message. The message starts as the error one and is replaced only when the whole answer checks
 * out. A null body, a non-success message, a missing data object or any exception therefore all
 * end as 10009. The Response is built on the worker thread and read on the handler's thread after
 * sendMessage.
 */
package com.ss.android.newmedia.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the app settings on a worker thread and posts them to the handler: 10008 with a Response
 * on success, 10009 on failure. The default settings are asked for until they have been loaded
 * once.
 */
public class AppSettingsTask {
    private static final String TAG = "AppSettingsTask";
    static final int MSG_SETTINGS_OK = 10008;
    static final int MSG_SETTINGS_ERROR = 10009;
    private static final String SETTINGS_URL = UrlUtils.buildApiUrl("/service/settings/v2/");

    private final Context context;
    private final Handler handler;
    private final boolean requestDefault;

    public AppSettingsTask(Context context, Handler handler, boolean requestDefault) {
        this.context = context;
        this.handler = handler;
        this.requestDefault = requestDefault;
    }

    /** The parts of one settings answer. */
    public static class Response {
        /**
         * Copies the constructor's requestDefault, so the receiver knows which query produced this
         * answer.
         */
        public boolean isDefault;
        public JSONObject appSettings;
        public JSONObject extraSettings;
        public JSONArray topEntrance;
        public JSONObject trailDiary;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(MSG_SETTINGS_ERROR);
                try {
                    // requestDefault true gives SETTINGS_URL followed by "?default=1", otherwise
                    // "?app=1".
                    String url = SETTINGS_URL + (requestDefault ? "?default=1" : "?app=1");
                    String body = NetworkUtils2.executeGet(-1, url);
                    JSONObject json = body != null ? new JSONObject(body) : null;
                    if (json != null && "success".equals(json.optString("message"))) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            Response response = new Response();
                            response.isDefault = requestDefault;
                            response.appSettings = data.optJSONObject("app");
                            // An answer without an "app" object falls back to its "default"
                            // object. If both are missing, appSettings stays null and the message
                            // still counts as success.
                            if (response.appSettings == null) {
                                response.appSettings = data.optJSONObject("default");
                            }
                            // extra, top_entrance and trail_diary are optional; each is null when
                            // absent or of another JSON type.
                            response.extraSettings = data.optJSONObject("extra");
                            response.topEntrance = data.optJSONArray("top_entrance");
                            response.trailDiary = data.optJSONObject("trail_diary");
                            msg = handler.obtainMessage(MSG_SETTINGS_OK, response);
                        }
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "settings request failed: " + e);
                }
                handler.sendMessage(msg);
            }
        }, TAG).start();
    }
}

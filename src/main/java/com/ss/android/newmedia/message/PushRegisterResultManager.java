/*
 * Collects push registration results per sender and uploads them. Result tasks put each sender's
 * JSON into senderResults and post WHAT_UPLOAD with a 15 second delay. loadSenders restores saved
 * results from PushSetting and posts WHAT_RETRY_UPLOAD after two minutes. handleMsg snapshots the
 * map as a JSON array under the class lock and runs PushRegisterUploadTask, which sets lastSenders
 * when the server accepts the upload. A retry message is skipped when the array text equals
 * lastSenders.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.ss.android.pushmanager.setting.PushSetting;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manage the push platform register status of various platforms
 */
public class PushRegisterResultManager implements WeakHandler.WeakHandlerCallback {
    // When the push registration is successful, collect the registered platforms in a collection and upload them to the server together after a delay
    private static volatile PushRegisterResultManager instance = null;
    /**
     * Keyed by sender id, in insertion order. Every access in this package holds the
     * PushRegisterResultManager class lock.
     */
    Map<Integer, JSONObject> senderResults = new LinkedHashMap<>();
    /**
     * Bound to the main looper, so handleMsg runs on the main thread.
     */
    WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Text of the last array the server accepted. It is written by the upload task on a background
     * thread.
     */
    String lastSenders;

    public static PushRegisterResultManager getInstance() {
        if (instance == null) {
            synchronized (PushRegisterResultManager.class) {
                instance = new PushRegisterResultManager();
            }
        }
        return instance;
    }

    private PushRegisterResultManager() {
    }

    /**
     * A null context returns early and schedules no retry. Any parse error is swallowed, and the
     * retry is still scheduled.
     */
    public final void loadSenders(Context context) {
        if (context == null)
            return;

        try {
            String v = PushSetting.getInstance().getRegisterResults();
            if (!StringUtils.isEmpty(v)) {
                JSONArray objects = new JSONArray(v);
                int length = objects.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = objects.optJSONObject(i);
                    int optInt = optJSONObject.optInt("sender", -1);
                    // Because the default is -1, an entry with no sender, or with 0, is dropped.
                    if (optInt > 0) {
                        synchronized (PushRegisterResultManager.class) {
                            senderResults.put(optInt, optJSONObject);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Retry the upload after 2 minutes
        handler.sendEmptyMessageDelayed(WHAT_RETRY_UPLOAD, 120000L);
    }

    /**
     * Returns an empty array, never null, for null or empty input. Entries keep the map's
     * insertion order.
     */
    static JSONArray toJsonArray(Map<Integer, JSONObject> senders) {
        JSONArray jSONArray = new JSONArray();
        if (senders == null || senders.isEmpty())
            return jSONArray;
        try {
            for (Map.Entry<Integer, JSONObject> entry : senders.entrySet()) {
                jSONArray.put(entry.getValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jSONArray;
    }

    /**
     * Both codes go through the same branch in handleMsg; only the retry code compares against
     * lastSenders.
     */
    static final int WHAT_UPLOAD = 0;
    static final int WHAT_RETRY_UPLOAD = 1;

    @Override
    public void handleMsg(Message message) {
        if (message == null) {
            return;
        }
        switch (message.what) {
            case WHAT_RETRY_UPLOAD:
            case WHAT_UPLOAD:
                // When notifications are disabled or the push service is not allowed, the message
                // is dropped and nothing is uploaded.
                if (!PushSetting.getInstance().isPushNotifyEnabled() || !PushSetting.getInstance().isAllowPushService()) {
                    return;
                }
                JSONArray jsonArray;
                synchronized (PushRegisterResultManager.class) {
                    jsonArray = toJsonArray(senderResults);
                }

                // Determine whether there is a change relative to the last upload result
                if (message.what == WHAT_RETRY_UPLOAD
                        && lastSenders != null && lastSenders.equals(jsonArray.toString())) {
                    return;
                }

                // Clears any pending delayed upload, because this upload already covers the
                // current map.
                handler.removeMessages(WHAT_UPLOAD);
                AsyncTaskUtils.executeAsyncTask(new PushRegisterUploadTask(this, jsonArray));
                break;
        }
    }

}

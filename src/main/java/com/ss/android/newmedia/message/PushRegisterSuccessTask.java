/*
 * A background task that records a successful registration for one sender. It builds a JSON with
 * the sender id, errcode 0 and the token, which replaces that sender's entry in the manager's map.
 * It then saves the whole map to PushSetting as a JSON array and schedules an upload 15 seconds
 * later, unless one is already waiting.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.ss.android.pushmanager.setting.PushSetting;

import org.json.JSONArray;
import org.json.JSONObject;

final class PushRegisterSuccessTask extends AsyncTask {
    final PushRegisterResultManager owner;
    final int sender;
    final String token;

    PushRegisterSuccessTask(PushRegisterResultManager owner, int sender, String token) {
        this.owner = owner;
        this.sender = sender;
        this.token = token;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            JSONObject object = new JSONObject();
            object.put("sender", sender);
            object.put("errcode", 0);
            object.put("token", token);
            if (Logger.debug()) {
                Logger.d("PushRegisterResultHandler", "onPushRegisterSuccess json = " + object);
            }
            JSONArray jSONArray;
            // Uses the same class lock as the manager and the failure task, so concurrent tasks
            // never snapshot a half-updated map.
            synchronized (PushRegisterResultManager.class) {
                owner.senderResults.put(sender, object);
                jSONArray = PushRegisterResultManager.toJsonArray(owner.senderResults);
            }
            if (jSONArray != null) {
                PushSetting.getInstance().setRegisterResults(jSONArray.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Outside the try, so the upload is scheduled even if building or saving the result
        // failed.
        if (!owner.handler.hasMessages(PushRegisterResultManager.WHAT_UPLOAD)) {
            owner.handler.sendEmptyMessageDelayed(PushRegisterResultManager.WHAT_UPLOAD, 15000L);
        }

        return null;
    }
}

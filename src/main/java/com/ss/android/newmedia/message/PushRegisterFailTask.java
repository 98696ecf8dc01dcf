/*
 * A background task that records one sender's registration failure. It builds a JSON with the
 * sender id, errcode 1 and the error message, and stores it under that sender in the manager's
 * shared map, replacing any earlier entry. It then saves the whole map as a JSON array in
 * PushSetting and schedules an upload on the manager's handler 15 seconds later, unless one is
 * already waiting.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.ss.android.pushmanager.setting.PushSetting;

import org.json.JSONArray;
import org.json.JSONObject;

final class PushRegisterFailTask extends AsyncTask {
    final PushRegisterResultManager owner;
    final int sender;
    final String errorMessage;

    PushRegisterFailTask(PushRegisterResultManager owner, int sender, String errorMessage) {
        this.owner = owner;
        this.sender = sender;
        this.errorMessage = errorMessage;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            JSONObject object = new JSONObject();
            object.put("sender", sender);
            object.put("errcode", 1);
            object.put("errmsg", errorMessage);
            if (Logger.debug()) {
                Logger.d("PushRegisterResultHandler", "onPushRegisterFail json = " + object);
            }
            JSONArray jSONArray;
            // Locks the class object, the same lock the manager and the success task use, so the
            // map is never snapshotted while half updated.
            synchronized (PushRegisterResultManager.class) {
                owner.senderResults.put(sender, object);
                jSONArray = PushRegisterResultManager.toJsonArray(owner.senderResults);
            }
            if (jSONArray != null) {
                PushSetting.getInstance().setRegisterResults(jSONArray.toString());
            }
            // Only one delayed upload is queued at a time, so results arriving within the 15
            // seconds go into it together. This check sits inside the try, so an exception above
            // also skips the scheduling.
            if (!owner.handler.hasMessages(PushRegisterResultManager.WHAT_UPLOAD)) {
                owner.handler.sendEmptyMessageDelayed(PushRegisterResultManager.WHAT_UPLOAD, 15000L);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}

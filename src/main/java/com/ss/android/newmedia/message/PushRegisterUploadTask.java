/*
 * Posts the sender results to the register result URL as a form field named register_data. The
 * body is a JSON with the device id, the senders array and the push SDK list. The URL comes from
 * PushUrls.getRegisterResultUrl, with PushCommonParams appended through MessageUtils.appendParams.
 * A response whose reason is "success" sets the manager's lastSenders to this array's text, which
 * lets later retries skip an unchanged upload. Any other reply or error leaves lastSenders as it
 * was and is only logged.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;
import android.util.Pair;

import com.bytedance.common.utility.HttpClient;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.message.util.MessageUtils;
import com.ss.android.pushmanager.PushUrls;
import com.ss.android.pushmanager.app.PushCommonParams;
import com.ss.android.pushmanager.setting.PushSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PushRegisterUploadTask extends AsyncTask {

    final PushRegisterResultManager owner;
    final JSONArray senders;

    PushRegisterUploadTask(PushRegisterResultManager owner, JSONArray senders) {
        this.owner = owner;
        this.senders = senders;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if (senders == null) {
            return null;
        }
        try {
            if (Logger.debug()) {
                Logger.d("PushRegisterResultHandl", "doInBackground: 发送注册结果 senders = " + senders);
            }
            JSONObject object = new JSONObject();
            PushSetting.getInstance();
            object.put("did", PushSetting.getDeviceId());
            object.put("senders", senders);

            // The stored SDK list is parsed as a JSON array. If it does not parse, the outer catch
            // ends the task before anything is posted.
            object.put("push_sdk", new JSONArray(PushSetting.getInstance().getPushSdks()));

            Map<String, String> commonParams = PushCommonParams.getInstance().getParams();
            String url = MessageUtils.appendParams(PushUrls.getRegisterResultUrl(), commonParams);

            List<Pair<String, String>> params1 = new ArrayList<>();
            params1.add(new Pair<>("register_data", object.toString()));
            String response = HttpClient.getDefault().post(url, params1);
            if (Logger.debug()) {
                Logger.d("PushRegisterResultHandl", "doInBackground: response = " + response);
            }
            boolean result = false;
            if (!StringUtils.isEmpty(response)) {
                try {
                    JSONObject res = new JSONObject(response);
                    // getString throws when reason is missing, and the inner catch leaves result
                    // false.
                    if ("success".equals(res.getString("reason"))) {
                        result = true;
                        // Written here on a background thread and read on the main thread by
                        // handleMsg.
                        owner.lastSenders = senders.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (Logger.debug()) {
                Logger.d("PushRegisterResultHandler", "postPushRegisterResult send result = " + result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}

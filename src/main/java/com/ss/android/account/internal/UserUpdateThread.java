/*
 * Sends a profile update as a POST and reports the outcome to a Handler. run() picks the
 * parameter, the URL and the success and failure message codes from updateType, posts the request
 * and parses the JSON reply. A successful reply sends the echoed value to the handler; an error,
 * an unknown status, an empty echoed value or an exception sends a failure message with an error
 * code and a tip.
 */
package com.ss.android.account.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UserUpdateThread extends ApiRequest {
    final Context appContext;
    final String value;
    final int gender;
    final Handler handler;
    final int updateType;

    /**
     * Name update: gender is unused and left 0.
     */
    public UserUpdateThread(Context context, Handler handler, String name) {
        this.handler = handler;
        this.value = name;
        this.gender = 0;
        this.updateType = 1;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void run() {
        String tip = "";
        // These defaults hold unless a branch changes them; the description and gender branches
        // also replace failureWhat.
        int errorCode = 18;
        int failureWhat = 1008;

        try {
            String url = SpipeData.USER_UPDATE_URL;
            ArrayList<NameValuePair> parameters = new ArrayList<>();
            int successWhat;
            if (this.updateType == 1) {
                parameters.add(new NameValuePair("name", this.value));
                successWhat = 1007;
            } else if (this.updateType == 2) {
                parameters.add(new NameValuePair("description", this.value));
                successWhat = 1021;
                failureWhat = 1022;
            } else {
                // An unknown type returns before any request, so no message is sent.
                if (this.updateType != 3) {
                    Logger.e("UserUpdateThread", "unknown update type " + this.updateType);
                    return;
                }

                parameters.add(new NameValuePair("gender", String.valueOf(this.gender)));
                url = SpipeData.MODIFY_GENDER_URL;
                successWhat = 1036;
                failureWhat = 1037;
            }

            // The request is sent even when the handler is null; the reply is then dropped without
            // being parsed.
            String response = NetworkUtils2.executePost(4096, url, parameters);
            if (this.handler == null) {
                return;
            }

            if (response != null && response.length() != 0) {
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                if ("error".equals(message)) {
                    JSONObject data = json.getJSONObject("data");
                    String name = data.optString("name");
                    // The server's tip goes out as obj of the failure message. session_expired
                    // gives 105, name_existed gives 106, and any other error keeps 18.
                    tip = data.optString("tip");
                    if ("session_expired".equals(name)) {
                        errorCode = 105;
                    } else {
                        if ("name_existed".equals(name)) {
                            errorCode = 106;
                        }

                        Logger.d("snssdk", "user_update error: " + response);
                    }
                } else if (!"success".equals(message)) {
                    Logger.d("snssdk", "user_update unknown status: " + response);
                } else {
                    JSONObject data = json.getJSONObject("data");
                    String name = null;
                    // The server echoes the stored name or description; an empty echo is treated
                    // as a failure with code 18.
                    if (this.updateType == 1) {
                        name = data.getString("name");
                    } else if (this.updateType == 2) {
                        name = data.getString("description");
                    }

                    // A gender update carries no value to return
                    if (this.updateType == 3 || !StringUtils.isEmpty(name)) {
                        Message msg = this.handler.obtainMessage(successWhat);
                        msg.obj = name;
                        this.handler.sendMessage(msg);
                        return;
                    }

                    Logger.d("snssdk", "user_update get empty name: " + response);
                }
            }
        } catch (Throwable e) {
            errorCode = AccountDelegate.getInstance().handleException(this.appContext, e);
        }

        if (this.handler == null) {
            return;
        }

        // arg1 carries the error code and obj the tip, which stays empty unless the server sent an
        // error block.
        Message msg = this.handler.obtainMessage(failureWhat);
        msg.arg1 = errorCode;
        msg.obj = tip;
        this.handler.sendMessage(msg);
    }
}

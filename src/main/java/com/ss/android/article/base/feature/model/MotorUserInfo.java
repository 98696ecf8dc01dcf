/*
 * Fetches and parses the current user's profile summary from an announcement endpoint.
 * synRequestAnnouncement makes a blocking HTTP request with 8-second timeouts, turns the body into
 * a JSON object and hands it to parseJson. parseJson reads the login status and profile URL, then
 * the nested user_data fields. The request runs on the calling thread, which waits up to the
 * timeouts.
 */
package com.ss.android.article.base.feature.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class MotorUserInfo {
    public int login_status;
    public String uname;
    public String user_profile_image_url;
    public String brow_and_digg_cnt; //获赞和阅读数
    public String adopted_and_invited_cnt; //被邀请和被采纳数
    public String motor_profile_url;


    /**
     * Returns null when the request throws, the body is null or empty, or the body is not a JSON
     * object. Otherwise it returns a model, even when parseJson could fill only some of the
     * fields.
     */
    public static MotorUserInfo synRequestAnnouncement() {
        String url = "https://api.example" + "/motor/wenda/v1/channel/announcement/";
        UrlBuilder urlBuilder = new UrlBuilder(url);

        String result = null;
        // 设置超时
        RequestOptions requestOptions = new RequestOptions();
        // Connect, write and read each get 8000 ms, so a stalled server ends the call instead of
        // holding it open.
        requestOptions.connectTimeout = 8000L;
        requestOptions.writeTimeout = 8000L;
        requestOptions.readTimeout = 8000L;
        try {
            // Any exception from the request leaves result null, and the empty check below turns
            // that into a null return.
            result = NetworkUtils2.requestString(-1, urlBuilder.build(), true, null, null, requestOptions);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (json == null) {
            return null;
        }
        MotorUserInfo userInfo = new MotorUserInfo();
        userInfo.parseJson(json);
        return userInfo;
    }

    /**
     * getJSONObject and getString throw when "user_data" or its required keys are absent. Parsing then stops
     * there, leaving the later fields null.
     */
    public void parseJson(JSONObject json) {
        if(json == null) {
            return;
        }

        try {
            // The top-level fields are read first, so they keep their values when user_data fails.
            login_status = json.optInt("login_status");
            motor_profile_url = json.optString("motor_profile_url");
            // A "user_data" value that is not an object throws JSONException, which the catch
            // below handles.
            JSONObject user_data = json.getJSONObject("user_data");
            uname = user_data.getString("uname");
            user_profile_image_url = user_data.getString("user_profile_image_url");
            brow_and_digg_cnt = user_data.getString("brow_and_digg_cnt");
            // adopted_and_invited_cnt is optional and becomes "" when missing, unlike the three
            // getString keys above.
            adopted_and_invited_cnt = user_data.optString("adopted_and_invited_cnt");
            Logger.d("MotorUserInfo",json.toString());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}

/*
 * Builds one JSON record for an account API event, stamped with the current user id, device id and
 * login state, and hands it to the monitor reporter under the "account_log" event. logEvent is
 * static, so it works without the singleton.
 */
package com.ss.android.account.helper;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.ss.android.account.SpipeData;
import com.ss.android.basicapi.application.MainProcessApp;

import org.json.JSONObject;

public class AccountLogger {
    private static AccountLogger sInstance = null;

    public static AccountLogger getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both passed the outer test from each creating one.
        if (sInstance == null) {
            synchronized (AccountLogger.class) {
                if (sInstance == null) {
                    sInstance = new AccountLogger();
                }
            }
        }

        return sInstance;
    }

    private AccountLogger() {}

    public static void logEvent(String api, String event, int errCode, String errMsg, String desc) {
        // Any exception while building or reporting the record is swallowed, so a logging failure
        // never reaches the caller.
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("type", "account");
            jsonObj.put("uid", SpipeData.getInstance().getUserId());
            jsonObj.put("did", MainProcessApp.getCommonContext().getDeviceId());
            jsonObj.put("api", api);
            jsonObj.put("event", event);
            jsonObj.put("errorCode", errCode);
            jsonObj.put("isLogin", SpipeData.getInstance().isLogin());
            jsonObj.put("errorMsg", errMsg);
            jsonObj.put("content", desc);
            MonitorReporter.reportEventSafely("account_log", jsonObj);
        } catch (Exception e) {
            //Ignore
        }

    }
}

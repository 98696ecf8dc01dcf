/*
 * Sends the mobile account requests and turns each reply into a result object posted to a Handler.
 * The public methods build form parameters and a small parser. post() does the shared work: it
 * sends the form, checks the reply's message for "success", and either runs the parser on the data
 * object or builds a MobileResponse from it. Exceptions of any kind go through sendException,
 * whose error code comes from AccountDelegate. loadUserInfo follows the same pattern with a GET
 * and uses Gson to map data onto NewUserInfo.
 */
package com.ss.android.account.activity.helper;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.gson.Gson;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.AccountUrls;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.mobile.model.MobileResponse;
import com.ss.android.account.internal.UserInfoThread;
import com.ss.android.account.model.NewUserInfo;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the mobile account requests in the background. Every request posts exactly one message to
 * its handler: what = 10 with the request's result object, or what = 11 with an ErrorResult.
 */
public final class AccountService {
    private static final String TAG = "AccountService";

    /**
     * The application context rather than the one passed in, so the service holds no activity; it
     * is handed to AccountDelegate when an exception is mapped to an error code.
     */
    private final Context appContext;

    public AccountService(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Loads the profile of one user; the result is a UserInfoResult.
     */
    public final void loadUserInfo(final Handler handler, final long userId) {
        // The body runs in ApiRequest's run(). Messages are sent from there with sendMessage, so
        // they are handled on the handler's own thread.
        new ApiRequest() {
            @Override
            public void run() {
                try {
                    String response = NetworkUtils2.executeGet(4096,
                            SpipeData.DISCUSS_PROFILE_V3_URL + "?the_user_id=" + userId);
                    JSONObject json = new JSONObject(response);
                    // Only the message "success" counts. Any other message, including a missing
                    // one, takes the error path with the data object's code and texts.
                    if ("success".equals(json.optString("message"))) {
                        UserInfoResult result = new UserInfoResult();
                        // A missing data object makes getJSONObject throw, which ends in
                        // sendException. A success reply without data therefore still yields what
                        // 11.
                        result.userInfo = new Gson().fromJson(json.getJSONObject("data").toString(),
                                NewUserInfo.class);
                        handler.sendMessage(handler.obtainMessage(10, result));
                        return;
                    }
                    // The 0 given here is always replaced by sendError.
                    sendError(handler, json.optJSONObject("data"), new ErrorResult(0));
                } catch (Throwable e) {
                    sendException(handler, e);
                }
            }
        }.start();
    }

    /**
     * Fetches a new captcha image for the given scene; the result is a CaptchaResult.
     */
    public final void requestCaptcha(final Handler handler, final int scene) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("scenario", String.valueOf(scene)));
        // The lambda runs on the background thread and always gets a non-null data object;
        // optString returns "" when captcha is absent.
        post(handler, AccountUrls.URL_REFRESH_CAPTCHA, params, data -> {
            CaptchaResult result = new CaptchaResult();
            result.captcha = data.optString("captcha");
            return result;
        });
    }

    /**
     * Logs in with a mobile number and the code sent to it; the result is a LoginResult.
     */
    public final void loginWithMobile(final Handler handler, String mobile, String code) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("mobile", mobile));
        params.add(new NameValuePair("code", code));
        post(handler, AccountUrls.URL_MOBILE_QUICK_LOGIN, params, data -> {
            LoginResult result = new LoginResult();
            result.userInfo = UserInfoThread.parseUserInfo(data);
            return result;
        });
    }

    /**
     * Binds the mobile number to the signed-in account with the code sent to it; the password may be
     * empty and the captcha is the ticket of a solved captcha, if any. The result is a
     * ChangePasswordResult.
     */
    public final void updatePassword(final Handler handler, String mobile, String code, String password,
                                     String captcha) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("mobile", mobile));
        params.add(new NameValuePair("code", code));
        params.add(new NameValuePair("password", password));
        // The captcha ticket is sent only when one exists, while the password is sent even when
        // empty.
        if (!StringUtils.isEmpty(captcha)) {
            params.add(new NameValuePair("captcha", captcha));
        }
        post(handler, AccountUrls.URL_MOBILE_BIND_V2, params, data -> new ChangePasswordResult());
    }

    /**
     * Asks the server for a valid user name based on the given one; the result is a
     * VerifyCodeResult holding that name.
     */
    public final void sendVerifyCode(final Handler handler, final String name) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("name", name));
        post(handler, AccountUrls.URL_CHECK_NAME, params, data -> {
            VerifyCodeResult result = new VerifyCodeResult();
            // Falls back to the name that was asked about when the reply's data has no name field.
            result.token = data.optString("name", name);
            return result;
        });
    }

    /**
     * Sends a verification code by SMS for the given scene; the captcha is the ticket of a solved
     * captcha, if any. The result is a VerifyMobileResult.
     */
    public final void verifyMobile(final Handler handler, String mobile, String captcha, int type) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("mobile", mobile));
        params.add(new NameValuePair("type", String.valueOf(type)));
        if (!StringUtils.isEmpty(captcha)) {
            params.add(new NameValuePair("captcha", captcha));
        }
        post(handler, AccountUrls.URL_MOBILE_SEND_CODE_V2, params, data -> new VerifyMobileResult());
    }

    /**
     * Turns the data object of a successful reply into the result object. It may throw, and any
     * exception becomes a what 11 message through sendException.
     */
    private interface DataParser {
        Object parse(JSONObject data) throws Exception;
    }

    private void post(final Handler handler, final String url, final List<NameValuePair> params,
                      final DataParser parser) {
        new ApiRequest() {
            @Override
            public void run() {
                try {
                    String response = NetworkUtils2.executePost(4096, url, params);
                    // An empty reply becomes a MobileResponse with ERROR_UNKNOWN, since sendError
                    // gets no data to read a code from.
                    if (StringUtils.isEmpty(response)) {
                        sendError(handler, null, new MobileResponse());
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    if ("success".equals(json.optString("message"))) {
                        // An empty JSONObject stands in for a missing data object, so parsers
                        // never see null and their optString calls fall back to defaults.
                        Object result = parser.parse(data != null ? data : new JSONObject());
                        handler.sendMessage(handler.obtainMessage(10, result));
                        return;
                    }
                    MobileResponse error = new MobileResponse();
                    if (data != null) {
                        error.captcha = data.optString("captcha");
                        // The scene comes from scenario, or from type when scenario is absent. For
                        // example {"scenario":3} gives 3, {"type":24} gives 24, and neither gives
                        // 0.
                        error.scene = data.optInt("scenario", data.optInt("type"));
                    }
                    sendError(handler, data, error);
                } catch (Throwable e) {
                    sendException(handler, e);
                }
            }
        }.start();
    }

    /**
     * Fills the result from the reply's data and posts it as what 11. error_code falls back to
     * ERROR_UNKNOWN when absent; errorMessage takes description and errorDescription takes name,
     * both "" when missing. With null data only the code is set.
     */
    static void sendError(Handler handler, JSONObject data, ErrorResult result) {
        if (data != null) {
            result.errorCode = data.optInt("error_code", NetworkUtils2.ERROR_UNKNOWN);
            result.errorMessage = data.optString("description");
            result.errorDescription = data.optString("name");
        } else {
            result.errorCode = NetworkUtils2.ERROR_UNKNOWN;
        }
        handler.sendMessage(handler.obtainMessage(11, result));
    }

    /**
     * Logs the throwable and posts what 11 with the code that AccountDelegate.handleException
     * picks for it; the message fields stay null.
     */
    void sendException(Handler handler, Throwable e) {
        Logger.w(TAG, "request failed: " + e);
        ErrorResult result = new ErrorResult(0);
        result.errorCode = AccountDelegate.getInstance().handleException(appContext, e);
        handler.sendMessage(handler.obtainMessage(11, result));
    }

    /**
     * A failed request: the server's error code, its message and its error name.
     */
    public static class ErrorResult {
        public int errorCode;
        public String errorMessage;
        public String errorDescription;

        /**
         * Callers pass 0. sendError or sendException always sets the real code before the result
         * is posted.
         */
        public ErrorResult(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    public static class CaptchaResult {
        public String captcha;
    }

    /**
     * Carries nothing: a what 10 message holding it is the only sign the bind succeeded.
     */
    public static class ChangePasswordResult {
    }

    public static class LoginResult {
        /**
         * Parsed from the data object by UserInfoThread.parseUserInfo.
         */
        public UserInfoThread.UserInfo userInfo;
    }

    public static class UserInfoResult {
        public NewUserInfo userInfo;
    }

    public static class VerifyCodeResult {
        /**
         * Holds the name the server suggested, or the one that was sent when the reply has none.
         */
        public String token;
    }

    public static class VerifyMobileResult {
    }
}

/*
 * Fetches the signed-in user's profile, or completes a third-party platform login or bind, with
 * one HTTP GET, parses the JSON reply into a UserInfo and reports the result to the caller's
 * Handler. The constructor chosen sets the mode: plain profile fetch, bind with an access token,
 * expiry and uid, or bind or login with an authorization code. On success run() also starts an
 * asynchronous phone-bind check and fills in extra profile fields through a second, synchronous
 * fetch. It then sends a 1001 message carrying the UserInfo; every failure path ends in a 1002
 * message with an error code instead. parseUserInfo is static and also writes the nickname of the
 * shared PlatformItem.MOBILE object.
 */
package com.ss.android.account.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.IAccountApi;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model2.AccountNameHolder;
import com.ss.android.account.model.CheckInEntrance;
import com.ss.android.account.model.CommonUsedEntrance;
import com.ss.android.account.model.CommunityEntrance;
import com.ss.android.account.model.DealerEntrance;
import com.ss.android.account.model.IconV2Entrance;
import com.ss.android.account.model.MainVerifiedCarInfo;
import com.ss.android.account.model.MedalInfo;
import com.ss.android.account.model.MineIncent;
import com.ss.android.account.model.NewUserInfoV3;
import com.ss.android.account.model.OrderEntrance;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.ScoreEntrance;
import com.ss.android.account.model.WalletEntrance;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.EventBus;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfoThread extends ApiRequest {
    final Context appContext;
    /**
     * True for both platform constructors; together with isLogin it selects the endpoint and
     * whether the phone-bind check runs.
     */
    final boolean isBinding;
    final String platform;
    final String accessToken;
    final String expiresIn;
    final String uid;
    final String code;
    final int fromType;
    final Handler handler;
    /**
     * Returned in arg2 of both the success and the failure message so the caller can match a reply
     * to its request.
     */
    final int requestCode;
    final Map<String, String> extraParams;
    /**
     * Set only by the authorization-code constructor; when true the SSO callback URL is used
     * instead of the switch-bind URL.
     */
    private boolean isLogin;
    private String authToken;

    public UserInfoThread(Context context, Handler handler, int requestCode, int fromType) {
        // The application context is stored rather than the one passed in, so a request still
        // running does not keep a shorter-lived context reachable.
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.requestCode = requestCode;
        this.isBinding = false;
        this.platform = null;
        this.accessToken = null;
        this.expiresIn = null;
        this.uid = null;
        this.code = null;
        this.fromType = fromType;
        this.extraParams = null;
    }

    /**
     * Bind mode with an access token: code and authToken stay null, so only platform,
     * access_token, expires_in and uid can reach the query.
     */
    public UserInfoThread(Context context, Handler handler, int requestCode, String platform, String accessToken, String expiresIn, String uid, int fromType) {
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.requestCode = requestCode;
        this.isBinding = true;
        this.platform = platform;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.uid = uid;
        this.code = null;
        this.fromType = fromType;
        this.isLogin = false;
        this.authToken = null;
        this.extraParams = null;
    }

    /**
     * Code mode: access token, expiry and uid stay null, and isLogin decides between the login
     * callback and the bind endpoint.
     */
    public UserInfoThread(Context context, Handler handler, int requestCode, String platform, String code, int fromType, String authToken, boolean isLogin) {
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.requestCode = requestCode;
        this.isBinding = true;
        this.platform = platform;
        this.accessToken = null;
        this.expiresIn = null;
        this.uid = null;
        this.code = code;
        this.fromType = fromType;
        this.isLogin = isLogin;
        this.authToken = authToken;
        this.extraParams = null;
    }

    @Override
    public final void run() {
        // Filled only for a connect_switch error; every other failure sends this bundle empty.
        Bundle errorData = new Bundle();
        // Cleared below only for the plain profile fetch, so the phone-bind check runs after login
        // and bind replies alone.
        boolean shouldCheckPhoneBind = true;
        int errorCode;
        try {
            StringBuilder url = new StringBuilder();
            boolean isLogin = this.isLogin;
            int newPlatformType = 0;
            // Neither login nor binding means a bare USER_INFO_URL with no query. Otherwise, for
            // example, platform "p" with code "c1" and isLogin true gives
            // SSO_CALLBACK_URL?platform=p&code=c1, and each empty optional value is left out.
            if (!isLogin && !this.isBinding) {
                url.append(SpipeData.USER_INFO_URL);
                shouldCheckPhoneBind = false;
            } else {
                url.append(this.isLogin ? SpipeData.SSO_CALLBACK_URL : SpipeData.SSO_SWITCH_BIND_URL);
                url.append("?platform=");
                // Uri.encode escapes reserved characters, so a value containing & or = cannot
                // split into extra query parameters.
                url.append(Uri.encode(this.platform));
                if (!StringUtils.isEmpty(this.accessToken)) {
                    url.append("&access_token=");
                    url.append(Uri.encode(this.accessToken));
                }

                if (!StringUtils.isEmpty(this.expiresIn)) {
                    url.append("&expires_in=");
                    url.append(Uri.encode(this.expiresIn));
                }

                if (!StringUtils.isEmpty(this.uid)) {
                    url.append("&uid=");
                    url.append(Uri.encode(this.uid));
                }

                if (!StringUtils.isEmpty(this.code)) {
                    url.append("&code=");
                    url.append(Uri.encode(this.code));
                }

                if (!TextUtils.isEmpty(this.authToken)) {
                    url.append("&auth_token=");
                    url.append(Uri.encode(this.authToken));
                }

                // Entries with an empty key are skipped; values are appended as given, without
                // Uri.encode, so they must already be URL-safe.
                if (this.extraParams != null && !this.extraParams.isEmpty()) {
                    for (String key : this.extraParams.keySet()) {
                        if (!StringUtils.isEmpty(key)) {
                            url.append("&" + key + "=");
                            url.append(this.extraParams.get(key));
                        }
                    }
                }
            }

            // A null or empty body is treated as a failure with code 18.
            String response = NetworkUtils2.executeGet(4096, url.toString());
            if (response != null && response.length() != 0) {
                JSONObject json = new JSONObject(response);
                // getString throws when "message" is absent; the catch below then derives the
                // error code from the exception.
                String message = json.getString("message");
                if ("error".equals(message)) {
                    JSONObject data = json.getJSONObject("data");
                    // session_expired maps to 105 in every mode; connect_switch maps to 111 only
                    // while binding and copies the server's description, dialog tips and
                    // auth_token into the bundle; any other error name gives 18.
                    if ("session_expired".equals(data.optString("name"))) {
                        errorCode = 105;
                    } else if (this.isBinding && "connect_switch".equals(data.optString("name"))) {
                        errorData.putString("bundle_error_tip", data.optString("description"));
                        errorData.putString("extra_confirm_bind_exist_tips", data.optString("dialog_tips"));
                        errorData.putString("extra_auth_token", data.optString("auth_token"));
                        errorCode = 111;
                    } else {
                        errorCode = 18;
                    }
                } else {
                    if ("success".equals(message)) {
                        // The check runs on RxSchedulers threads and is not awaited, so it never
                        // delays or changes the message sent below; an empty phone posts nothing
                        // and a failure is only logged.
                        if (shouldCheckPhoneBind) {
                            // Posts the bound phone on the message bus once the check returns
                            RetrofitFactory.createService("https://api.example", IAccountApi.class).checkPhoneBind()
                                    .compose(RxSchedulers.applySchedulers()).subscribe(phone -> {
                                if (TextUtils.isEmpty(phone)) {
                                    return;
                                }
                                EventBus.post(new AccountNameHolder(phone));
                            }, throwable -> Logger.w("snssdk", "checkPhoneBind: " + throwable));
                        }

                        UserInfoThread.UserInfo userInfo = parseUserInfo(json.getJSONObject("data"));
                        // Holds the platform name, which is null for the plain profile fetch.
                        userInfo.authTokenValue = this.platform;
                        // When binding, the from type is only reported for a newly added platform
                        if (this.isBinding) {
                            if ("1".equals(json.optString("new_platform"))) {
                                newPlatformType = this.fromType;
                            }
                        } else {
                            newPlatformType = this.fromType;
                        }

                        // A user_id of 0 skips the second fetch. That fetch blocks this thread,
                        // and when it returns null every field below keeps the value parseUserInfo
                        // left.
                        if (userInfo.userId != 0L) {
                            NewUserInfoV3 info = new NewUserInfoFetcher(userInfo.userId).fetch();
                            if (info != null) {
                                userInfo.anonymousFansNum = info.anonymous_fans_num;
                                userInfo.fansNum = info.fans_num;
                                userInfo.followingNum = info.following_num;
                                userInfo.isVerify = info.is_verify;
                                userInfo.authVType = info.auth_v_type;
                                userInfo.profileUrl = info.profile_url;
                                userInfo.isDealer = info.is_dealer;
                                userInfo.mainVerifiedCar = info.main_verified_car;
                                userInfo.dynamicCount = info.dynamic_count;
                                userInfo.medalInfo = info.medal_info;
                                userInfo.checkInEntrance = info.right_up_check_in;
                                // The entrance list is kept as its toString() form and only when
                                // non-empty, so an empty list leaves entranceListJson null.
                                if (!CollectionUtils.isEmpty(info.entrance_list)) {
                                    userInfo.entranceListJson = info.entrance_list.toString();
                                }
                            }
                        }

                        // arg1 carries fromType only when the reply marks a new platform, or in
                        // plain-fetch mode, and stays 0 otherwise.
                        Message msg = this.handler.obtainMessage(1001);
                        msg.obj = userInfo;
                        msg.arg1 = newPlatformType;
                        msg.arg2 = this.requestCode;
                        this.handler.sendMessage(msg);
                        return;
                    }

                    Logger.w("snssdk", "user_info status: " + message);
                    errorCode = 18;
                }
            } else {
                errorCode = 18;
            }
        } catch (Throwable e) {
            errorCode = AccountDelegate.getInstance().handleException(this.appContext, e);
        }

        Message msg = this.handler.obtainMessage(1002);
        msg.arg1 = errorCode;
        msg.arg2 = this.requestCode;
        msg.setData(errorData);
        this.handler.sendMessage(msg);
    }

    /**
     * Optional fields fall back to opt* defaults, but "connects" is read with getJSONArray, so a
     * reply without it throws to the caller.
     */
    public static UserInfoThread.UserInfo parseUserInfo(JSONObject data) throws Exception {
        UserInfo info = new UserInfo();
        info.name = data.optString("name");
        info.gender = data.optInt("gender");
        info.screenName = data.optString("screen_name");
        info.description = data.optString("description");
        info.isGenerated = data.optBoolean("is_generated");
        info.avatarUrl = data.optString("avatar_url");
        info.userId = data.optLong("user_id", 0L);
        info.sessionKey = data.optString("session_key", "");
        info.isVerified = data.optBoolean("user_verified");
        info.isNewUser = data.optInt("new_user") != 0;
        info.isRecommendAllowed = data.optInt("is_recommend_allowed") != 0;
        info.recommendHintMessage = data.optString("recommend_hint_message");
        info.bgImgUrl = data.optString("bg_img_url");
        String mobile = data.optString("mobile");
        // The shared MOBILE item's nickname is overwritten on every parse, even with an empty
        // value, while it is added to this map only when a mobile number is present.
        PlatformItem.MOBILE.mNickname = mobile;
        if (!TextUtils.isEmpty(mobile)) {
            info.platformItems.put(PlatformItem.MOBILE.mName, PlatformItem.MOBILE);
        }

        JSONArray connects = data.getJSONArray("connects");
        int size = connects.length();
        long currentMs = System.currentTimeMillis();

        for (int i = 0; i < size; ++i) {
            JSONObject item = connects.getJSONObject(i);
            String platformName = item.getString("platform");
            // getString throws when "platform" is missing; entries with an empty name are skipped,
            // and a repeated name replaces the earlier entry in the map.
            if (platformName != null && platformName.length() != 0) {
                PlatformItem platform = new PlatformItem(platformName, 0, 0);
                platform.mNickname = item.optString("platform_screen_name");
                platform.mAvatar = item.optString("profile_image_url");
                platform.mPlatformUid = item.optString("platform_uid");
                // expires_in is in seconds and becomes an absolute time in milliseconds: with
                // currentMs 1,000,000 and expires_in 3600, mExpire is 4,600,000. A value of 0 or
                // less leaves mExpire unset, while mExpireIn always keeps the raw value.
                long expires = item.optLong("expires_in");
                if (expires > 0L) {
                    platform.mExpire = currentMs + expires * 1000L;
                }

                platform.mExpireIn = expires;
                info.platformItems.put(platformName, platform);
            }
        }

        // The media block is optional; without it the media fields keep their defaults.
        JSONObject media = data.optJSONObject("media");
        if (media != null) {
            info.mediaAvatarUrl = media.optString("avatar_url");
            info.mediaId = media.optLong("id");
            info.mediaName = media.optString("name");
        }

        return info;
    }

    /**
     * A mutable result holder: parseUserInfo and run() fill only part of it, and every other field
     * keeps its Java default.
     */
    public static final class UserInfo {
        public int gender;
        public String name;
        public String description;
        public String avatarUrl;
        public String sessionTip;
        public long userId;
        public boolean isGenerated;
        public String sessionKey;
        public String screenName;
        public boolean isVerified;
        public boolean isNewUser;
        public boolean isRecommendAllowed;
        public String recommendHintMessage;
        public long mediaId;
        public String mediaName;
        public String mediaAvatarUrl;
        /**
         * Keyed by platform name, with the mobile entry under PlatformItem.MOBILE.mName; it is
         * created in the constructor and is never null.
         */
        public final Map<String, PlatformItem> platformItems;
        public long expiresAt;
        public int fansNum;
        public int followingNum;
        public int anonymousFansNum;
        public boolean isVerify;
        public int authVType;
        public String profileUrl;
        public String authTokenValue;
        public String entranceListJson;
        public boolean isDealer;
        public MainVerifiedCarInfo mainVerifiedCar;
        public int dynamicCount;
        public WalletEntrance walletEntrance;
        public DealerEntrance dealerEntrance;
        public ScoreEntrance scoreEntrance;
        public CommunityEntrance communityEntrance;
        public OrderEntrance orderEntrance;
        public MineIncent mineIncent;
        public CommonUsedEntrance commonUsedEntry1;
        public CommonUsedEntrance commonUsedEntry2;
        public CommonUsedEntrance commonUsedEntry3;
        public CommonUsedEntrance commonUsedEntry4;
        public IconV2Entrance iconEntry1;
        public IconV2Entrance iconEntry2;
        public IconV2Entrance iconEntry3;
        public IconV2Entrance iconEntry4;
        public IconV2Entrance iconEntry5;
        public MedalInfo medalInfo;
        public CheckInEntrance checkInEntrance;
        public String bgImgUrl;
        public int pendingCount;
        public boolean specialAccount;

        public UserInfo() {
            this.platformItems = new HashMap<>();
        }
    }
}

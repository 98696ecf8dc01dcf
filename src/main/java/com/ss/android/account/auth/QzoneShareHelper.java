/*
 * Starts QQ login and QQ or Qzone share flows by handing intents to the installed QQ or Qzone app,
 * and turns the activity results that come back into callback calls. ssoLogin opens the agent
 * activity with a login request, and onSsoLoginResult parses the returned token JSON into a
 * LoginCallback. The share methods build an mqqapi URI whose values are Base64 encoded, check that
 * some activity can handle it, and start it. When a share is started for a result, its request
 * code comes from nextRequestCode, which also records whether the share targets Qzone.
 * handleShareResult accepts a result only if its code and target match that latest recorded pair,
 * then reports to a ShareCallback. appId is static state read by each login and share request, and
 * ssoLogin will not start without it.
 */
package com.ss.android.account.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.UrlUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public final class QzoneShareHelper {
    /**
     * Holds the last request code issued, so only the most recent share can match in
     * handleShareResult. Because nextRequestCode increments before returning, the first code
     * issued is 5657, and 5656 is issued only after the counter wraps past 6656.
     */
    private static int requestCode = 5656;
    /**
     * Set together with requestCode on each issue. handleShareResult compares it with its
     * shareToQzone argument, so a QQ result and a Qzone result cannot be mixed up even when the
     * codes are equal.
     */
    private static boolean qzone;
    /**
     * Static and unsynchronized. ssoLogin returns false while it is null or empty. The share
     * builders append it unencoded as share_id and also pass it as the appid extra.
     */
    private static String appId;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    /**
     * Sends an explicit intent to the agent activity in the Qzone package when tryQzone is set,
     * and otherwise in the QQ package. queryIntentActivities first checks that this activity
     * exists, so a missing app gives false instead of a failed launch. The result reaches the
     * caller's onActivityResult under the fixed code below, and the caller should pass it to
     * onSsoLoginResult.
     */
    public static boolean ssoLogin(Activity activity, String scope, boolean tryQzone) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        } else {
            Bundle params = new Bundle();
            params.putString("scope", scope);
            params.putString("client_id", appId);
            Intent intent = new Intent();
            intent.setClassName(tryQzone ? "com.qzone" : "com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
            intent.putExtra("key_action", "action_login");
            intent.putExtra("key_params", params);
            try {
                PackageManager pm = activity.getPackageManager();
                // MATCH_DEFAULT_ONLY limits the check to activities that can be launched without a
                // chooser. An empty or null list means the target app is not installed, so false
                // is returned without starting anything.
                List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null && !list.isEmpty()) {
                    activity.startActivityForResult(intent, 32974);
                    return true;
                } else {
                    return false;
                }
            } catch (ActivityNotFoundException e) {
                return false;
            } catch (Exception e) {
                Log.w("QZone", "try qzone sso exception: " + e);
                return false;
            }
        }
    }

    /**
     * Maps RESULT_OK (-1) to success or failure and RESULT_CANCELED (0) to onCancel. Any other
     * result code calls no callback at all. The callback must not be null on the -1 and 0 paths,
     * because it is called without a check.
     */
    public static void onSsoLoginResult(int resultCode, Intent data, LoginCallback callback) {
        if (resultCode == -1) {
            if (data == null) {
                callback.onFailure();
            } else {
                // A missing key_error_code extra reads as 0, so it is treated as success and the
                // response is parsed.
                int ret = data.getIntExtra("key_error_code", 0);
                if (ret == 0) {
                    String resp = data.getStringExtra("key_response");

                    try {
                        // getString throws when a key is absent, so a response missing any of the
                        // three fields ends in the catch block and then in onFailure. A response
                        // such as {"access_token":"a","expires_in":"3600","openid":"o"} reaches
                        // onSuccess("a","3600","o").
                        JSONObject json = new JSONObject(resp);
                        String access_token = json.getString("access_token");
                        String expires_in = json.getString("expires_in");
                        String openid = json.getString("openid");
                        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                            callback.onSuccess(access_token, expires_in, openid);
                            return;
                        }
                    } catch (Exception e) {
                        Log.w("QZone", "parse sso reponse exception: " + e);
                    }

                    // Reached when parsing failed or when any of the three values was empty, so
                    // each RESULT_OK path ends in exactly one callback.
                    callback.onFailure();
                } else {
                    data.getStringExtra("key_error_msg");
                    data.getStringExtra("key_error_detail");
                    callback.onFailure();
                }
            }
        } else if (resultCode == 0) {
            callback.onCancel();
        }

    }

    // Cycles the request code within 5656..6656 and remembers whether it belongs to a Qzone share.
    private static int nextRequestCode(boolean forQzone) {
        ++requestCode;
        if (requestCode > 6656) {
            requestCode = 5656;
        }

        // Shared with handleShareResult. A later call overwrites both the code and the target
        // flag, so a late result from an earlier share is then rejected.
        qzone = forQzone;
        return requestCode;
    }

    /**
     * Returns null when QQ is not installed, because getPackageInfo throws and the exception is
     * caught, and also when versionName is null. compareVersion in turn treats null as older.
     */
    private static String getQqVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return info == null ? null : info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requires QQ 4.1 or newer. For example, "4.0.2" compares 4 with 4 and then 0 with 1, which
     * gives -1, so the result is false. "4.1.0" is longer than "4.1" with an equal prefix, which
     * gives 1, so it is supported.
     */
    public static boolean isQqSsoSupported(Context context) {
        String version = getQqVersion(context);
        if (StringUtils.isEmpty(version)) {
            return false;
        } else {
            return compareVersion(version, "4.1") >= 0;
        }
    }

    /**
     * Handles QQ-targeted results only. A result from a Qzone share started through
     * nextRequestCode(true) has to go through handleShareResult with true instead.
     */
    public static boolean onShareResult(int requestCode, int resultCode, Intent data, QzoneShareHelper.ShareCallback callback) {
        return handleShareResult(requestCode, resultCode, data, callback, false);
    }

    /**
     * Returns true when the result is consumed. That requires the code to lie in 5656..6656, to
     * equal the latest issued code, and the target flag to match. A consumed RESULT_OK with null
     * data, or any result code other than 0 and -1, calls no callback. The callback may be null.
     */
    public static boolean handleShareResult(int requestCode, int resultCode, Intent data, QzoneShareHelper.ShareCallback callback, boolean shareToQzone) {
        Logger.d("QZone", "shareToQQ result " + QzoneShareHelper.requestCode + " " + requestCode + " " + resultCode + " " + shareToQzone);
        if (requestCode >= 5656 && requestCode <= 6656) {
            if (requestCode != QzoneShareHelper.requestCode) {
                return false;
            } else if (shareToQzone != qzone) {
                return false;
            } else {
                if (resultCode == 0) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                } else if (resultCode == -1 && data != null) {
                    // As with login, a missing key_error_code counts as success, so onSuccess
                    // fires. Otherwise onError receives the code and the key_error_detail text,
                    // which may be null.
                    int ret = data.getIntExtra("key_error_code", 0);
                    if (ret == 0) {
                        String resp = data.getStringExtra("key_response");
                        Logger.d("QZone", "shareToQQ ok " + resp);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        String err = data.getStringExtra("key_error_msg");
                        String errDetail = data.getStringExtra("key_error_detail");
                        Logger.d("QZone", "shareToQQ error " + err + " " + errDetail);
                        if (callback != null) {
                            callback.onError(ret, errDetail);
                        }
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public static boolean shareNewsToQq(Context context, String url, String title, String summary, String imageUrl, String imageData, String appName) {
        // Always uses request type 1. shareNewsToQzone reaches the same builder with type 0 or 1
        // for older QQ versions.
        return shareNewsToQqWithType(context, url, title, summary, imageUrl, imageData, appName, 1);
    }

    private static boolean shareNewsToQqWithType(Context context, String url, String title, String summary, String imageUrl, String imageData, String appName, int reqType) {
        return doShareNewsToQq(context, url, title, summary, imageUrl, imageData, appName, reqType);
    }

    /**
     * Blanks invalid URLs first, then requires a non-empty url and at least one of title, summary
     * or imageUrl, and returns false otherwise. Each present value is Base64 encoded into the
     * query string, and the parameter order is fixed by the append sequence.
     */
    private static boolean doShareNewsToQq(Context context, String url, String title, String summary, String imageUrl, String imageData, String appName, int reqType) {
        if (!StringUtils.isEmpty(imageUrl) && !UrlUtils.isValidUrl(imageUrl)) {
            imageUrl = "";
        }

        if (!StringUtils.isEmpty(url) && !UrlUtils.isValidUrl(url)) {
            url = "";
        }

        if ((!StringUtils.isEmpty(title) || !StringUtils.isEmpty(summary) || !StringUtils.isEmpty(imageUrl)) && !StringUtils.isEmpty(url)) {
            // Caps long text. A 45-character title keeps its first 40 characters plus "...", which
            // makes 43 characters. A summary over 80 characters is cut the same way.
            if (!StringUtils.isEmpty(title) && title.length() > 40) {
                title = title.substring(0, 40) + "...";
            }

            if (!StringUtils.isEmpty(summary) && summary.length() > 80) {
                summary = summary.substring(0, 80) + "...";
            }

            StringBuilder sb = new StringBuilder("mqqapi://share/to_fri?src_type=app&version=1&file_type=news");
            // A default icon URL is used when no valid image URL remains, so image_url is always
            // present in this URI.
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = "http://static.example/origin/share_icon";
            }

            // NO_WRAP keeps each value on one line inside the URI.
            // getBytes() uses the platform default charset.
            sb.append("&image_url=").append(Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP));
            if (!StringUtils.isEmpty(imageData)) {
                sb.append("&file_data=").append(Base64.encodeToString(imageData.getBytes(), Base64.NO_WRAP));
            }

            if (!StringUtils.isEmpty(title)) {
                sb.append("&title=").append(Base64.encodeToString(title.getBytes(), Base64.NO_WRAP));
            }

            if (!StringUtils.isEmpty(summary)) {
                sb.append("&description=").append(Base64.encodeToString(summary.getBytes(), Base64.NO_WRAP));
            }

            sb.append("&share_id=").append(appId);
            if (!StringUtils.isEmpty(url)) {
                sb.append("&url=").append(Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
            }

            if (!StringUtils.isEmpty(appName)) {
                if (appName.length() > 20) {
                    appName = appName.substring(0, 20) + "...";
                }

                sb.append("&app_name=").append(Base64.encodeToString(appName.getBytes(), Base64.NO_WRAP));
            }

            // The request type is sent as Base64 text of its decimal digits, so 1 becomes the
            // Base64 of "1".
            sb.append("&req_type=" + Base64.encodeToString(String.valueOf(reqType).getBytes(), Base64.NO_WRAP));
            Logger.v("shareToQQ", sb.toString());
            Bundle params = new Bundle();
            params.putString("scheme", sb.toString());
            // The copy keeps the scheme entry and adds the app identity keys. The copy is what
            // goes out as key_params.
            Bundle simpleParams = new Bundle(params);
            simpleParams.putString("appid", appId);
            simpleParams.putString("platform", "androidqz");
            simpleParams.putString("pf", "openmobile_android");

            try {
                Uri uri = Uri.parse(sb.toString());
                Intent candidate = new Intent("android.intent.action.VIEW", uri);
                // nextRequestCode must run here, before startActivityForResult reads the
                // requestCode field, so that the key_request_code extra and the activity request
                // code are the same value. It also sets the target flag to QQ, which is why
                // onShareResult matches these results.
                candidate.putExtra("key_request_code", nextRequestCode(false));
                Intent intent = null;
                // resolveActivity returning null means no installed app handles the mqqapi URI.
                // intent then stays null, nothing is started, and false is returned.
                if (context.getPackageManager().resolveActivity(candidate, 0) != null) {
                    intent = candidate;
                }

                if (intent != null) {
                    intent.putExtra("key_action", "action_share_qq");
                    intent.putExtra("key_params", simpleParams);
                    if (context instanceof Activity) {
                        ((Activity)context).startActivityForResult(intent, requestCode);
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity
                        // context. No result comes back on this path.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }

                // Returns false when no activity resolved the intent and nothing was started.
                return intent != null;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean shareImageToQq(Context context, String imageUrl, String appName) {
        return doShareImageToQq(context, imageUrl, appName);
    }

    /**
     * imageUrl is treated as a local file path. A path to a file that does not exist blanks it,
     * and false is returned without building anything.
     */
    private static boolean doShareImageToQq(Context context, String imageUrl, String appName) {
        if (!StringUtils.isEmpty(imageUrl)) {
            File file = new File(imageUrl);
            if (!file.exists()) {
                imageUrl = "";
            }
        }

        if (StringUtils.isEmpty(imageUrl)) {
            return false;
        } else {
            StringBuilder sb = new StringBuilder("mqqapi://share/to_fri?src_type=app&version=1&file_type=news");
            sb.append("&image_url=").append(Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP));
            // The same path is sent as both image_url and file_data.
            sb.append("&file_data=").append(Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP));
            sb.append("&share_id=").append(appId);
            if (!StringUtils.isEmpty(appName)) {
                if (appName.length() > 20) {
                    appName = appName.substring(0, 20) + "...";
                }

                sb.append("&app_name=").append(Base64.encodeToString(appName.getBytes(), Base64.NO_WRAP));
            }

            // Fixed request type 5. No title, summary or url is added for image shares.
            sb.append("&req_type=" + Base64.encodeToString("5".getBytes(), Base64.NO_WRAP));
            Logger.v("shareToQQ", sb.toString());
            Bundle params = new Bundle();
            params.putString("scheme", sb.toString());
            Bundle simpleParams = new Bundle(params);
            simpleParams.putString("appid", appId);
            simpleParams.putString("platform", "androidqz");
            simpleParams.putString("pf", "openmobile_android");

            try {
                Uri uri = Uri.parse(sb.toString());
                Intent candidate = new Intent("android.intent.action.VIEW", uri);
                candidate.putExtra("key_request_code", nextRequestCode(false));
                Intent intent = null;
                if (context.getPackageManager().resolveActivity(candidate, 0) != null) {
                    intent = candidate;
                }

                if (intent != null) {
                    intent.putExtra("key_action", "action_share_qq");
                    intent.putExtra("key_params", simpleParams);
                    if (context instanceof Activity) {
                        ((Activity)context).startActivityForResult(intent, requestCode);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }

                return intent != null;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Uses the same QQ 4.1 threshold as login.
     */
    public static boolean isQqShareSupported(Context context) {
        return isQqSsoSupported(context);
    }

    /**
     * Fails when QQ is not installed. Like the QQ news share, it needs a valid url plus some
     * content, but it allows longer text, capping the title at 200 characters and the summary at
     * 600. QQ 4.6.0 and newer get a to_qzone URI. Older versions fall back to a QQ share.
     */
    public static boolean shareNewsToQzone(Context context, String url, String title, String summary, String imageUrl, String imageData, String appName) {
        String version = getQqVersion(context);
        if (StringUtils.isEmpty(version)) {
            return false;
        } else {
            if (!StringUtils.isEmpty(url) && !UrlUtils.isValidUrl(url)) {
                url = "";
            }

            if (!StringUtils.isEmpty(title) || !StringUtils.isEmpty(summary) || !StringUtils.isEmpty(imageUrl)) {
                if (!StringUtils.isEmpty(url)) {
                    if (!StringUtils.isEmpty(title) && title.length() > 200) {
                        title = title.substring(0, 200) + "...";
                    }

                    if (!StringUtils.isEmpty(summary) && summary.length() > 600) {
                        summary = summary.substring(0, 600) + "...";
                    }

                    // For example, "4.6.1" gives 1 and "4.10" gives 1, because the parts compare
                    // as numbers and 10 is greater than 6. "4.5.9" gives -1 and takes the fallback
                    // branch.
                    if (compareVersion(version, "4.6.0") >= 0) {
                        StringBuilder sb = new StringBuilder("mqqapi://share/to_qzone?src_type=app&version=1&file_type=news");
                        if (!StringUtils.isEmpty(imageUrl)) {
                            sb.append("&image_url=").append(Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP));
                        }

                        if (!StringUtils.isEmpty(imageData)) {
                            sb.append("&file_data=").append(Base64.encodeToString(imageData.getBytes(), Base64.NO_WRAP));
                        }

                        if (!StringUtils.isEmpty(title)) {
                            sb.append("&title=").append(Base64.encodeToString(title.getBytes(), Base64.NO_WRAP));
                        }

                        if (!StringUtils.isEmpty(summary)) {
                            sb.append("&description=").append(Base64.encodeToString(summary.getBytes(), Base64.NO_WRAP));
                        }

                        sb.append("&share_id=").append(appId);
                        if (!StringUtils.isEmpty(url)) {
                            sb.append("&url=").append(Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
                        }

                        if (!StringUtils.isEmpty(appName)) {
                            if (appName.length() > 20) {
                                appName = appName.substring(0, 20) + "...";
                            }

                            sb.append("&app_name=").append(Base64.encodeToString(appName.getBytes(), Base64.NO_WRAP));
                        }

                        // cflag is sent Base64 encoded like the other values. Unlike the QQ share,
                        // no key_action or key_params extras are attached.
                        sb.append("&req_type=" + Base64.encodeToString("1".getBytes(), Base64.NO_WRAP)).append("&cflag=" + Base64.encodeToString("0".getBytes(), Base64.NO_WRAP));
                        Logger.v("shareToQQ", sb.toString());
                        try {
                            Uri uri1 = Uri.parse(sb.toString());
                            Intent intent1 = new Intent("android.intent.action.VIEW", uri1);
                            // Unlike the QQ paths, the code is taken only on the Activity branch,
                            // through nextRequestCode(true). A Qzone share from a non-Activity
                            // context leaves the recorded code and flag unchanged.
                            if (PackageUtils.canResolveIntent(context, intent1)) {
                                if (context instanceof Activity) {
                                    ((Activity)context).startActivityForResult(intent1, nextRequestCode(true));
                                } else {
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }

                                return true;
                            } else {
                                return false;
                            }
                        } catch (Exception e) {
                            return false;
                        }
                    } else {
                        // Older QQ versions share to QQ instead; 4.5.0 and up use request type 1
                        boolean atLeast450 = compareVersion(version, "4.5.0") >= 0;
                        // The fallback takes its code through nextRequestCode(false), so its
                        // result must go through onShareResult even though it began as a Qzone
                        // request. For example, "4.5.2" gives type 1 and "4.2" gives type 0.
                        return shareNewsToQqWithType(context, url, title, summary, imageUrl, imageData, appName, atLeast450 ? 1 : 0);
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Posts a local image with optional text to Qzone. It requires QQ to be installed and the
     * image path to exist as a file. There is no version threshold here. The summary is capped at
     * 600 characters, and the request type is 3.
     */
    public static boolean publishToQzone(Context context, String summary, String imageUrl, String appName) {
        String version = getQqVersion(context);
        if (StringUtils.isEmpty(version)) {
            return false;
        } else {
            if (!StringUtils.isEmpty(imageUrl)) {
                File file = new File(imageUrl);
                if (!file.exists()) {
                    imageUrl = "";
                }
            }

            if (StringUtils.isEmpty(imageUrl)) {
                return false;
            } else {
                if (!StringUtils.isEmpty(summary) && summary.length() > 600) {
                    summary = summary.substring(0, 600) + "...";
                }

                StringBuilder sb = new StringBuilder("mqqapi://qzone/publish?src_type=app&version=1&file_type=news");
                if (!StringUtils.isEmpty(imageUrl)) {
                    sb.append("&image_url=").append(Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP));
                }

                if (!StringUtils.isEmpty(summary)) {
                    sb.append("&description=").append(Base64.encodeToString(summary.getBytes(), Base64.NO_WRAP));
                }

                sb.append("&share_id=").append(appId);
                if (!StringUtils.isEmpty(appName)) {
                    if (appName.length() > 20) {
                        appName = appName.substring(0, 20) + "...";
                    }

                    sb.append("&app_name=").append(Base64.encodeToString(appName.getBytes(), Base64.NO_WRAP));
                }

                sb.append("&req_type=" + Base64.encodeToString("3".getBytes(), Base64.NO_WRAP)).append("&cflag=" + Base64.encodeToString("0".getBytes(), Base64.NO_WRAP));
                Logger.v("shareToQQ", sb.toString());
                try {
                    Uri uri1 = Uri.parse(sb.toString());
                    Intent intent1 = new Intent("android.intent.action.VIEW", uri1);
                    // The results of Activity-started publishes are recorded with the Qzone flag,
                    // so they are matched through handleShareResult with true.
                    if (PackageUtils.canResolveIntent(context, intent1)) {
                        if (context instanceof Activity) {
                            ((Activity)context).startActivityForResult(intent1, nextRequestCode(true));
                        } else {
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }

                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }

    /**
     * Compares dot-separated numeric parts from left to right and returns -1, 0 or 1. When one
     * version is a prefix of the other, the longer one counts as newer, so "4.1.0" is newer than
     * "4.1". A null current version gives -1. If any compared part is not an integer, it falls
     * back to plain string comparison. For example, "4.1beta" against "4.1" parses 4 and then
     * fails on "1beta", and the string comparison is positive because of the extra length.
     */
    private static int compareVersion(String currentVersion, String refVersion) {
        if (currentVersion == null) {
            return -1;
        } else {
            String[] current = currentVersion.split("\\.");
            String[] ref = refVersion.split("\\.");

            try {
                int index = 0;

                while(index < current.length && index < ref.length) {
                    int currentNumber = Integer.parseInt(current[index]);
                    int refNumber = Integer.parseInt(ref[index]);
                    if (currentNumber < refNumber) {
                        return -1;
                    }

                    if (currentNumber > refNumber) {
                        return 1;
                    }

                    ++index;
                }

                if (current.length > ref.length) {
                    return 1;
                } else {
                    int result;
                    if (current.length < ref.length) {
                        result = -1;
                    } else {
                        result = 0;
                    }

                    return result;
                }
            } catch (NumberFormatException e) {
                return currentVersion.compareTo(refVersion);
            }
        }
    }

    /**
     * Receives the outcome of a share consumed by handleShareResult. onError gets the
     * key_error_code value and the key_error_detail string.
     */
    public interface ShareCallback {
        void onSuccess();

        void onCancel();

        void onError(int errorCode, String errorDetail);
    }

    /**
     * onSuccess receives the three token fields exactly as the JSON response gave them, all
     * non-empty.
     */
    public interface LoginCallback {
        void onFailure();

        void onCancel();

        void onSuccess(String accessToken, String expiresIn, String openId);
    }
}

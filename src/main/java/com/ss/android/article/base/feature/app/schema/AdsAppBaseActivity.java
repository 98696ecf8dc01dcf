/*
 * Handles an incoming deep link. onCreate takes the URI from the open_url extra for actions
 * starting with com.ss.android.sdk., or else from the intent data, then logs ad return events by
 * host and push click statistics, and stores host and path. If the schema needs login and the user
 * is logged out, it launches login with request 1001 and lets onActivityResult rerun
 * handleDeepLink. handleDeepLink tries startCommonActivity for an empty host or feedback and
 * otherwise asks the subclass's handleAction; a true result finishes the activity. Results go to
 * CallbackRegistry under callbackIndex, with false sent on every onDestroy.
 */
package com.ss.android.article.base.feature.app.schema;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountService;
import com.ss.android.auto.router.CallbackRegistry;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.activity.AnimTransActivity;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.message.PushEventLogger;
import com.ss.android.pushmanager.client.MessageAppManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deep Link 入口类
 */
public abstract class AdsAppBaseActivity extends AnimTransActivity {

    /**
     * Set once in onCreate; the query getters below read it, and while it is null their
     * NullPointerException is caught so they return their fallback instead.
     */
    protected Uri uri;

    protected SpipeData accountData;

    /**
     * Keeps registerActivity with AppLaunchState to one call per instance.
     */
    protected boolean registered = false;

    /**
     * Read from the is_from_self extra; when false, startCommonActivity adds
     * FLAG_ACTIVITY_NEW_TASK and handleDeepLink reports an outside_link click event.
     */
    protected boolean fromSelf = false;

    protected String host;

    protected String path;

    protected String downloadLogExtra;
    /* -------start------ 推送的相关统计参数 ------start------ */
    private AppLaunchState appConfig;
    protected boolean fromNotification = false; /* Push消息来自通知栏 */
    protected String source = null;
    protected int msgFrom = -1;
    protected int msgId = -1;

    /* ------- end ------ 推送的相关统计参数 ------- end ------ */

    private int callbackIndex = -1;

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; it does not call setIntent, so getIntent() still returns the intent that
        // created the activity and the URI is not read again.
        super.onNewIntent(intent);
        if (Logger.debug()) {
            Logger.d("AdsAppBaseActivity", "onNewIntent start task_id = " + getTaskId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logger.debug()) {
            Logger.d("AdsAppBaseActivity", "onCreate start task_id = " + getTaskId());
        }
        this.accountData = SpipeData.getInstance();
        this.appConfig = AppLaunchState.getInstance();

        if (!registered) {
            AppLaunchState.getInstance().registerActivity(this);
            registered = true;
        }

        Intent intent = getIntent();
        // Without an intent there is no link to handle; the isFinishing check avoids a second
        // finish call.
        if (intent == null) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        String action = intent.getAction();
        callbackIndex = intent.getIntExtra("key_schema_callback_index", -1);
        fromSelf = intent.getBooleanExtra("is_from_self", false);

        // indexOf(...) == 0 means the action starts with that prefix; an empty open_url extra
        // leaves uri null, so the intent data below is used instead.
        if (!StringUtils.isEmpty(action) && action.indexOf("com.ss.android.sdk.") == 0) {
            String uriStr = intent.getStringExtra("open_url");
            if (!StringUtils.isEmpty(uriStr)) {
                uri = Uri.parse(uriStr);
            }
        }
        if (uri == null) {
            uri = intent.getData();
        }

        // 立即开始finish
        if (uri == null) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        // 广告ID，在url参数中携带为adId
        long adItemId = getLongParam("adId");
        // log_extra is only added when present, so extJson may be empty; a JSONException here is
        // printed and the events below still fire.
        String logExtra = getStringParam("log_extra");
        JSONObject extJson = new JSONObject();
        try {
            if (!StringUtils.isEmpty(logExtra)) {
                extJson.put("log_extra", logExtra);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        String appHost = uri.getHost();
        // Each of four hosts maps to a label and tag, for example openurldetail logs detail_ad
        // with open_url_appback and the adId (-1 when missing or unparsable); any other host logs
        // nothing.
        if ("sdkfeed".equals(appHost)) {
            EventLogger.onEvent(this, "embeded_ad", "sdk_appback",
                    adItemId, 0, extJson);
        } else if ("sdkdetail".equals(appHost)) {
            EventLogger.onEvent(this, "detail_ad", "sdk_appback",
                    adItemId, 0, extJson);
        } else if ("openurlfeed".equals(appHost)) {
            EventLogger.onEvent(this, "embeded_ad", "open_url_appback",
                    adItemId, 0, extJson);
        } else if ("openurldetail".equals(appHost)) {
            EventLogger.onEvent(this, "detail_ad", "open_url_appback",
                    adItemId, 0, extJson);
        }

        downloadLogExtra = intent.getStringExtra("bundle_download_app_log_extra");
        /* -------start------ 推送统计 ------start------ */
        {
            fromNotification = intent.getBooleanExtra("from_notification", false);
            if (fromNotification) {
                source = getStringParam("source");
                // Any exception in this block silently ends push reporting at that point; for
                // example, if trackClickPush throws, news_push_click is never logged, though
                // msgFrom and msgId keep what was already read.
                try {

                    msgFrom = intent.getIntExtra("msg_from", -1);

                    msgId = intent.getIntExtra("msg_id", -1);

                    boolean isStrong = intent.getBooleanExtra("is_strong_message", false);

                    String msgPostBack = intent.getStringExtra("msg_post_back");

                    JSONObject msgExtra = new JSONObject();
                    msgExtra.put("isStrong", isStrong);
                    msgExtra.put("rule_id", msgId);

                    if (msgFrom == 1) {
                        PushEventLogger.onEvent(this, "news_notify_view", msgId, -1L, false, msgExtra);
                    }

                    // Copied by a string round trip so that _staging_flag goes only into the
                    // trackClickPush payload and not into msgExtra.
                    JSONObject msgExtra2 = new JSONObject(msgExtra.toString());
                    msgExtra2.put("_staging_flag", 1);


                    MessageAppManager.inst().trackClickPush(this, msgId, true, msgPostBack, msgExtra2);

                    // 从通知栏 intent 中读取消息来源并上报
                    int messageFrom = intent.getIntExtra("message_from", -1);
                    String messageExtra = intent.getStringExtra("message_extra");
                    // trackPush needs both extras: a message_from other than -1 and a non-empty
                    // message_extra.
                    if (messageFrom != -1 && !StringUtils.isEmpty(messageExtra)) {
                        MessageAppManager.inst().trackPush(getApplicationContext(), messageFrom, messageExtra);
                    }


                    // 根据通知图片类型写入 push_type
                    String pushType = "normal";
                    int mImageType = intent.getIntExtra("notification_image_type", 0);
                    // notification_image_type 1 gives big_picture and 2 gives small_picture; 0, a
                    // missing extra or any other value keeps normal.
                    if (mImageType == 1) {
                        pushType = "big_picture";
                    } else if (mImageType == 2) {
                        pushType = "small_picture";
                    }
                    JSONObject pushTypeJson = new JSONObject();
                    pushTypeJson.put("push_type", pushType);

                    PushEventLogger.onEvent(this, "news_push_click", msgId, -1, false, pushTypeJson);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        /* ------- end ------ 推送统计 ------- end ------ */

        host = uri.getHost();
        path = uri.getPath();

        // 发帖schema检查登录
        if (SchemaRouter.needsLogin(uri) && !SpipeData.getInstance().isLogin()) {
            // Request code 1001 is the one onActivityResult checks; returning without finish keeps
            // this activity alive to receive that result.
            AccountService accountService = ProviderRegistry.getInstance(AccountService.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_title_type", "title_post");
            bundle.putString("extra_source", "post_answer");
            accountService.launchLogin(this, bundle, 1001);

            return;
        }

        boolean handle = handleDeepLink();

        if (Logger.debug()) {
            Logger.d("AdsAppBaseActivity", "onCreate end");
        }
        // When the handler returns false the activity stays open unless something else finishes
        // it.
        if (handle) {
            finish();
        }
    }

    /**
     * 判断当前任务是否由其它应用启动
     */
    protected final boolean isOtherAppInRecentTasks() {
        boolean isOtherAppExist = false;
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most two recent tasks; if this activity's task is not among them, the
            // result is false, and any exception also gives false.
            List<ActivityManager.RecentTaskInfo> recentTasks =
                    am.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            if (recentTasks != null) {
                for (ActivityManager.RecentTaskInfo rti : recentTasks) {
                    // Only this activity's own task is examined; the loop breaks after it whether
                    // or not its base intent has a component.
                    if (rti.id != getTaskId()) {
                        continue;
                    }
                    // 其它APP可能会启动我们
                    if (rti != null && rti.baseIntent != null &&
                        rti.baseIntent.getComponent() != null) {

                        // True when the root component of this task belongs to a package other
                        // than this app's.
                        if (!getPackageName().equals(rti.baseIntent.getComponent().getPackageName
                                ())) {
                            isOtherAppExist = true;
                        }

                    }
                    break;
                }
            }
        } catch (Exception ex) {
            isOtherAppExist = false;
        }
        return isOtherAppExist;
    }

    /**
     * 处理 deep link
     * @return 是否结束Activity
     */
    private boolean handleDeepLink() {
        if (!startCommonActivity()) {

            boolean canFinish = handleAction();

            // Links opened from outside the app report a click with the host as destination and
            // two query parameters as source and label.
            if (!fromSelf && uri != null) {

                new ClickEvent()
                        .demand_id("103959")
                        .obj_id("outside_link")
                        .addSingleParam("link_destination", host)
                        .addSingleParam("link_source", getStringParam("click_schema_tt_qiche_test"))
                        .addSingleParam("gd_label", getStringParam("gd_label"))
                        .report();

            }

            return canFinish;
        } else {
            // A common screen was started, so success is reported and true makes the caller
            // finish.
            reportResult(true);
        }
        return true;
    }

    /**
     * 启动常规界面
     */
    private boolean startCommonActivity() {

        if (Logger.debug()) {
            Logger.d("AdsAppBaseActivity", "startCommonActivity start");
        }

        // 如果没有host
        Intent intent = null;

        // An empty host opens this app's launch intent and the host feedback opens
        // FeedbackActivity; any other host, or a null launch intent, returns false so that
        // handleAction gets the link.
        if (StringUtils.isEmpty(host)) {
            intent = PackageUtils.getLaunchIntentForPackage(this, getPackageName());
        }else if ("feedback".equals(host)) {
            intent = new Intent(this, FeedbackActivity.class);
            intent.putExtra("key_appkey", appConfig.getAppConfig().getAppKey());
        }

        if (intent == null) {
            return false;
        }

        if (fromNotification) {
            intent.putExtra("from_notification", true);
            if (!StringUtils.isEmpty(source)) {
                intent.putExtra("notification_source", source);
            }
        }

        try {
            // External launches get a new task; if startActivity throws, false passes the link on
            // to handleAction.
            if (!fromSelf) {
                // start new task
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 处理 Uri 到具体的页面
     * @return 是否结束该Activity
     */
    protected boolean handleUri(Uri uri) {
        return false;
    }

    /**
     * 处理 Action
     * @return 是否结束该Activity
     */
    protected abstract boolean handleAction();

    protected final long getLongParamOrDefault(String name, long defaultValue) {
        long result = getLongParam(name);
        // -1 is the failure value of getLongParam, so a missing or unparsable parameter and a
        // literal -1 all give defaultValue; for example adId=-1 returns the default.
        if (result == -1) {
            return defaultValue;
        }
        return result;
    }
    protected final long getLongParam(String name) {
        try {
            // A missing parameter passes null to Long.valueOf, which throws NumberFormatException,
            // so it returns -1 just like a non-numeric one.
            return Long.valueOf(uri.getQueryParameter(name));
        } catch (Exception e) {
            // ignore
        }
        return -1;
    }

    protected final int getIntParamOrDefault(String name, int defaultValue) {
        int result = getIntParam(name);
        if (result == -1) {
            return defaultValue;
        }
        return result;
    }

    protected final int getIntParam(String name) {
        try {
            // Values outside int range, such as 3000000000, fail to parse and also give -1.
            return Integer.valueOf(uri.getQueryParameter(name));
        } catch (Exception e) {
            // ignore
        }
        return -1;
    }

    public static String getImprId(String openUrl) {
        if (TextUtils.isEmpty(openUrl)) {
            return "";
        }
        try {
            // The argument is parsed as a JSON object, not as a URL; a non-JSON string gives an
            // empty result after the stack trace, and a missing impr_id gives an empty result from
            // optString.
            JSONObject openJson = new JSONObject(openUrl);
            return openJson.optString("impr_id");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    protected final String getStringParam(String name) {
        try {
            // Returns null, not an empty string, when the parameter is absent; the empty string
            // comes only when the call throws, as with a null uri or an opaque URI, where
            // getQueryParameter throws UnsupportedOperationException.
            return uri.getQueryParameter(name);
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    protected final boolean reportResult(boolean success) {
        return CallbackRegistry.getInstance().invokeCallback(callbackIndex, success);
    }

    protected static boolean parseBooleanFlag(String key) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        // True for "1" or for "true" in any letter case; "0", "yes" or any other text gives false.
        return "1".equals(key) || Boolean.parseBoolean(key);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Only a successful login for request 1001 reruns
        // handleDeepLink, and its return value is ignored; every other result, including a
        // cancelled login, just finishes.
        if (resultCode == -1) {
            if (requestCode == 1001) {
                if (SpipeData.getInstance().isLogin()) {
                    handleDeepLink();
                }
            }
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Logger.debug()) {
            Logger.d("AdsAppBaseActivity", "onPause start task_id = " + getTaskId());
        }
    }

    @Override
    public void finish() {
        // Forces mIsOverrideAnimation to true for the duration of super.finish() and afterwards
        // restores the earlier value if it was different.
        boolean isOverrideAnimation = mIsOverrideAnimation;
        mIsOverrideAnimation = true;
        super.finish();
        if (isOverrideAnimation != mIsOverrideAnimation) {
            mIsOverrideAnimation = isOverrideAnimation;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends false on every destroy, including after true was already reported for the same
        // index.
        reportResult(false);
    }

}

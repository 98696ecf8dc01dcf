/*
 * Turns an incoming schema link into an in-app screen launch. handleAction is the entry point.
 * startCommonActivity matches the link host against a long run of string checks and builds an
 * Intent from query parameters. handleUri decides whether the caller's task is kept, and
 * handleAction then adds task flags and a "stay_tt" marker before it starts the intent, starts a
 * plugin behind a loading dialog, or hands main-tab links to handleDeepLink. Inherited fields such
 * as uri, host, path, fromSelf, fromNotification and msgFrom are read throughout, and every
 * outcome is passed to reportResult.
 */
package com.ss.android.article.base.feature.app.schema;

import com.ss.android.common.event.EventLogger;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.constants.AccountBundles;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.AppForegroundTracker;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.SingleAppData;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.event.JumpMainTabEvent;
import com.ss.android.article.base.feature.app.DetailPlayerPolicy;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.ss.android.article.base.feature.message.MessageTabActvity;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.article.base.model.SubscriptionFragmentModel;
import com.ss.android.article.base.tracking.PushClickTracker;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.auto.plugin.LoadingDialog;
import com.ss.android.auto.plugin.PluginManager;
import com.ss.android.auto.router.WendaRouteConfig;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.event.BasicEventField;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.image.Image;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.activity.MainActivityBase;
import com.ss.android.upload.event.PlaceholderEvent;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides only handleAction and handleUri from the base class, and marks both final, so
 * subclasses cannot change how links are routed or how the task choice is made.
 */
public class AdsAppActivity extends AdsAppBaseActivity {

    /**
     * Holds the callback handed to PluginManager.startPlugin, so the callback, together with the
     * dialog and intent it carries, stays referenced by the activity after handleAction returns.
     */
    private PluginManager.PluginStartListener pendingDialogCallback;
    /**
     * Maps numeric tab ids 0, 1 and 2 to tab names for main-tab links. Only resolveTabName reads
     * it, and it first checks that the index is in range, so a lookup it makes never misses.
     */
    static Map<Integer, String> tabIdMap = new HashMap<>();
    static {
        tabIdMap.put(0, "tab_stream");
        tabIdMap.put(1, "tab_garage");
        tabIdMap.put(2, "tab_mine");
    }

    /**
     * Adds nothing to the base onCreate; all routing work lives in handleAction and the helpers it
     * calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns true on every path except the plugin path, where false is returned before
     * reportResult is called. Exceptions thrown while the intent is being prepared or started are
     * logged, reported as a failure, and still return true.
     */
    @Override
    protected final boolean handleAction(){
        if (Logger.debug()) {
            Logger.d("AdsAppActivity", "startAppActivity start");
        }

        // Null here means the host matched no branch, the matched branch could not build an intent
        // (for example a detail link whose group id is not positive), or building threw and was
        // caught.
        Intent intent = startCommonActivity();
        if (intent == null) {
            // If reportResult(false) returns true, handling stops with no fallback. Otherwise the
            // app's own launch intent from the package manager is used, so an unrecognised link
            // still opens the app.
            if (reportResult(false)) {
                return true;
            }
            try {
                intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            } catch (Exception ee) {
                ThrowableExtension.printStackTrace(ee);
            }
        }
        try {
            // The notification extras are added before any task decision, so they travel with the
            // intent whichever branch below is taken.
            if (fromNotification) {
                intent.putExtra("from_notification", true);
                if (!StringUtils.isEmpty(source)) {
                    intent.putExtra("notification_source", source);
                }
                AppLog.sLaunchFrom = 2;
                intent.putExtra(BasicEventField.FIELD_IS_PUSH, "1");
            }

            // handleUri is evaluated once, before the branches. True means the target should stay
            // in the caller's task and gets "stay_tt" 0. False means a new task and "stay_tt" 1.
            boolean stayOriginTask = handleUri(uri);
            // Links that did not come from the app itself are split by whether
            // isOtherAppInRecentTasks reports another app's task. The two halves share the same
            // stay_tt rule but differ in what is recorded about the previous task.
            if (!fromSelf) {
                if (isOtherAppInRecentTasks()) {
                    if (Logger.debug()) {
                        Logger.d("AdsAppActivity", "isActivityInThirdAppTask = true");
                    }

                    // Keeping the origin task adds no task flag, so the activity opens on top of
                    // the caller's stack. Otherwise FLAG_ACTIVITY_NEW_TASK moves it to the app's
                    // own task.
                    if (stayOriginTask) {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "stayOriginTask = true");
                        }
                        intent.putExtra("stay_tt", 0);
                    } else {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "stayOriginTask = false");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("stay_tt", 1);
                    }

                } else {
                    if (Logger.debug()) {
                        Logger.d("AdsAppActivity", "isActivityInThirdAppTask = false");
                    }
                    // Here the origin task is kept and the task that was in front before is also
                    // recorded, so the opened screen can find its way back to it.
                    if (stayOriginTask) {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "stayOriginTask = true");
                        }
                        intent.putExtra("stay_tt", 0);
                        try {
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // getRecentTasks(2, ...) asks for at most two entries, most recent
                            // first, so index 1 is the task before the current one. The id and the
                            // URI-serialised base intent are attached only when a second entry
                            // with a base intent exists. Any exception is swallowed, which only
                            // leaves these two extras out.
                            List<ActivityManager.RecentTaskInfo> recentTasks =
                                    am.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);

                            ActivityManager.RecentTaskInfo info = null;
                            if (recentTasks != null && recentTasks.size() > 1) {
                                info = recentTasks.get(1);
                            }
                            if (info != null && info.baseIntent != null) {
                                intent.putExtra("previous_task_id", info.id);
                                intent.putExtra("previous_task_intent", info.baseIntent.toUri(Intent.URI_INTENT_SCHEME));
                            }

                        } catch (Exception e) {

                        }

                    } else {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "stayOriginTask = false");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("stay_tt", 1);
                    }
                }
            } else {
                // Links raised by the app itself always get "stay_tt" 1 and no task flag. Selected
                // query parameters are copied across only when they are non-empty.
                intent.putExtra("stay_tt", 1);
                if (uri != null) {
                    String categoryName = uri.getQueryParameter("category");
                    if (!TextUtils.isEmpty(categoryName)) {
                        intent.putExtra("category", categoryName);
                    }
                    String groupId = uri.getQueryParameter("group_id");
                    if (!TextUtils.isEmpty(groupId)) {
                        intent.putExtra("group_id", groupId);
                    }
                    String groupid = uri.getQueryParameter("groupid");
                    if (!TextUtils.isEmpty(groupid)) {
                        intent.putExtra("groupid", groupid);
                    }
                    // A non-numeric item_id makes Long.valueOf throw, which lands in the outer
                    // catch and reports failure. The second put uses the same key as the first, so
                    // the extra ends up holding the Long.
                    String itemId = uri.getQueryParameter("item_id");
                    if (!TextUtils.isEmpty(itemId)) {
                        intent.putExtra("item_id", itemId);
                        intent.putExtra("item_id", Long.valueOf(itemId));
                    }
                    String conernId = uri.getQueryParameter("concern_id");
                    if (!TextUtils.isEmpty(conernId)) {
                        intent.putExtra("concern_id", conernId);
                    }
                }
            }

            // For plugin hosts a loading dialog is shown. It can be cancelled with back but not by
            // touching outside it. The built intent goes to SchemaJumpCallback with the dialog, so
            // the launch happens through the callback passed to startPlugin, not here.
            if (PluginManager.isPluginHost(host)) {
                final LoadingDialog dialog = new LoadingDialog(this);

                //dialog logic below ：
                String content = getResources().getString(R.string.u6);
                // The dialog's text view is made visible and filled only when the string resource
                // is non-empty. Otherwise it keeps the visibility its layout gives it.
                if (!TextUtils.isEmpty(content)) {
                    dialog.findViewById(R.id.h4).setVisibility(View.VISIBLE);
                    TextView contentView = dialog.findViewById(R.id.h4);
                    contentView.setText(content);
                    contentView.invalidate();
                }

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new FinishOnDismissListener(this));
                dialog.show();
                pendingDialogCallback = new SchemaJumpCallback(this, dialog, intent);
                PluginManager.getInstance().startPlugin(host, pendingDialogCallback);
                return false;
            } else if (!handleDeepLink()) {
                startActivity(intent);
                // Only the thumbnail-preview and picture/video-detail hosts get this animation
                // pair, applied right after the launch it belongs to.
                if ("thumb_preview".equals(host) || "picture_and_video_detail".equals(host)) {
                    superOverridePendingTransition(R.anim.bd, R.anim.bf);
                }

                if (Logger.debug()) {
                    Logger.d("AdsAppActivity", "startAppActivity end");
                }
            }

            // Success is reported whether startActivity ran or handleDeepLink consumed the link.
            // The return value of reportResult is ignored on this path.
            reportResult(true);

            return true;
        } catch (Exception e) {
            Logger.e("ads app activity", "start error" + e.toString());

            reportResult(false);

            return true;
        }
    }

    /**
     * Turns a numeric tab id into a tab name and passes anything else through unchanged. For
     * example "1" gives "tab_garage", "7" stays "7", and "tab_ugc" fails parsing, keeps index -1
     * and is returned as is. A null id also fails parsing and comes back as null.
     */
    private static String resolveTabName(String tabId) {
        int tabIndex = -1;
        try {
            tabIndex = Integer.parseInt(tabId);
        } catch (Exception e) {

        }
        // The bound 3 matches the three keys in tabIdMap, so every accepted index has a mapped
        // name.
        if (tabIndex >= 0 && tabIndex < 3) {
            return tabIdMap.get(tabIndex);
        } else {
            return tabId;
        }
    }

    /**
     * Handles only the "main_tab" and "new_main_tab" hosts and returns true once it has dispatched
     * the jump. It returns false for other hosts, or when anything throws, such as a null uri or a
     * missing SplashActivity class. handleAction then starts its own intent instead.
     */
    private boolean handleDeepLink() {
        if ("main_tab".equals(host) || "new_main_tab".equals(host)) {
            try {
                Intent intent = new Intent();
                String tabId = getStringParam("tab_id");
                String subCategoryId = getStringParam("category_id");
                String prePagePosition = getStringParam("pre_page_position");
                String backurl = getStringParam("backurl");
                String clickSchemaTtQicheTest = getStringParam("click_schema_tt_qiche_test");
                // getBooleanQueryParameter returns the default false when the key is absent, false
                // for "false" or "0" in any case, and true for any other value.
                boolean finishEnable = uri.getBooleanQueryParameter("finish_enable", false);
                int messageType = getIntParamOrDefault("message_type", -1);
                int categoryPosition = getIntParamOrDefault("category_position", -1);
                intent.putExtra("extra_back_url", backurl);
                intent.putExtra("extra_evoke_source", clickSchemaTtQicheTest);
                tabId = resolveTabName(tabId);
                // Only the ugc and garage tabs receive the sub category and previous page
                // position. They go into the shared EventCenter store instead of the intent, and
                // the page position is also added to the intent that startSplashWithTab may send.
                if ("tab_ugc".equals(tabId) || "tab_garage".equals(tabId)) {
                    if (!TextUtils.isEmpty(subCategoryId)) {
                        EventCenter.getInstance().put("sub_category_id", subCategoryId);
                    }
                    if (!TextUtils.isEmpty(prePagePosition)) {
                        EventCenter.getInstance().put("ugc_pre_page_position", prePagePosition);
                        intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION,prePagePosition);
                    }
                }
                // This "from" marker is written to EventCenter for every main-tab jump, before the
                // route is chosen.
                EventCenter.getInstance().put("from", "AdsActivity");
                // message_type 1 always posts the bus event and 2 always relaunches
                // SplashActivity. Any other value, including the default -1, posts the event only
                // when SplashActivity is alive, in the foreground and showing its main state, and
                // relaunches otherwise.
                if (messageType == 1) {
                    // message_type为1时 使用bus
                    postJumpMainTabEvent(tabId, subCategoryId, backurl, clickSchemaTtQicheTest, categoryPosition);
                    return true;
                } else if (messageType == 2) {
                    // message_type为2时 拉起SplashActivity并进入首页
                    startSplashWithTab(intent, tabId, subCategoryId, categoryPosition, finishEnable);
                    return true;
                } else if (ActivityNavigator.getInstance().isActivityAlive(Class.forName("com.ss.android.auto.activity.SplashActivity"))
                        && AppForegroundTracker.isInForeground()
                        && (ActivityNavigator.getInstance().getActivity("com.ss.android.auto.activity.SplashActivity")) instanceof MainActivityBase
                        && ((MainActivityBase) ActivityNavigator.getInstance().getActivity("com.ss.android.auto.activity.SplashActivity")).isStatusInMain()) {
                    postJumpMainTabEvent(tabId, subCategoryId, backurl, clickSchemaTtQicheTest, categoryPosition);
                    return true;
                } else {
                    startSplashWithTab(intent, tabId, subCategoryId, categoryPosition, finishEnable);
                    return true;
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
        return false;
    }

    /**
     * Relaunches SplashActivity by class name with the tab and category selection as extras. The
     * caller passes the intent already holding back-url and evoke-source extras, so those reach
     * SplashActivity too.
     */
    private void startSplashWithTab(Intent intent, String tabId, String subCategoryId, int categoryPosition, boolean finishEnabel) {
        intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.SplashActivity"));
        intent.putExtra("extra_tab_host_tag", tabId);
        // The ugc tab gets no category extra; every other tab receives the sub category, even when
        // it is null.
        if (!"tab_ugc".equals(tabId)) {
            intent.putExtra("category", subCategoryId);
        }
        intent.putExtra("category_position", categoryPosition);
        intent.putExtra("finish_enable", finishEnabel);
        // CLEAR_TOP together with NEW_TASK reuses an existing SplashActivity in its task and
        // removes any screens above it, so the jump lands on the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Brings the running SplashActivity to the front and then posts a JumpMainTabEvent for it to
     * switch tabs. The order matters because the event is meant for a screen that is already
     * alive. ClassNotFoundException is passed up to handleDeepLink's catch.
     */
    private static void postJumpMainTabEvent(String tabId, String subCategoryId, String backurl, String clickSchemaTtQicheTest, int categoryPosition) throws ClassNotFoundException {
        ActivityNavigator.getInstance().bringToFront(Class.forName("com.ss.android.auto.activity.SplashActivity"));
        JumpMainTabEvent postBody = new JumpMainTabEvent();
        postBody.tabTitle = tabId;
        // As in startSplashWithTab, the ugc tab is sent without a sub category tag.
        if (!"tab_ugc".equals(tabId)) {
            postBody.tabTag = subCategoryId;
        }
        postBody.source = backurl;
        postBody.target = clickSchemaTtQicheTest;
        postBody.tabIndex = categoryPosition;
        EventBus.post(postBody);
    }

    /**
     * The host checks are independent ifs, but each compares against a different literal, so at
     * most one branch builds the intent. The two comment-detail hosts return straight away and
     * skip the shared tail that attaches trigger, gd_ext_json, swipe_mode and URI parameters. Any
     * exception makes the method return null.
     */
    private Intent startCommonActivity() {
        if (Logger.debug()) {
            Logger.d("AdsAppActivity", "getAppIntent start");
        }

        Intent intent = null;

        try {
            // Depends on the link path. An unmatched path leaves homeIntent null, so this host
            // then yields no intent.
            if ("home".equals(host)) {
                intent = getHomeIntent();
            }

            // Article detail: reads the parameters, then builds an intent only when the group id
            // is positive.
            if ("detail".equals(host)) {
                if (Logger.debug()) {
                    Logger.d("AdsAppActivity", "detail start");
                }

                // The OrDefault readers give the stated fallback for a missing value. The plain
                // readers leave the fallback to the base class, and seek_video_time is then
                // compared with -1 as its absent value.
                int groupFlag = getIntParamOrDefault("group_flags", 0);
                int blockAutoplay = getIntParamOrDefault("block_autoplay", 0);
                int type = getIntParamOrDefault("article_type", -1);
                long flag = getLongParamOrDefault("flags", 0);
                long seekVideoTime = getLongParam("seek_video_time");
                long group_id = getLongParam("groupid");
                long item_id = getLongParamOrDefault("item_id", 0);
                int aggr_type = getIntParamOrDefault("aggr_type", 0);
                int disableSwipeClose = getIntParamOrDefault("disable_swipe_close", 0);
                int feedRank = getIntParam("feed_rank");
                long adId = getLongParam("ad_id");
                long mediaid = getLongParam("media_id");
                long fromGId = getLongParam("from_gid");

                boolean showComment = false;
                // Each flag is parsed only when a uri exists, and stays false otherwise.
                if (null != uri) {
                    String showComments = uri.getQueryParameter("showcomment");
                    showComment = parseBooleanFlag(showComments);
                }

                boolean isJumpComment = false;
                if (null != uri) {
                    String isJumpCommentS = uri.getQueryParameter("article_jump_comment");
                    isJumpComment = parseBooleanFlag(isJumpCommentS);
                }

                // 是否硬解码 1:不启动硬解；0:启硬解
                boolean isNoHw = false;
                if (null != uri) {
                    String noHw = uri.getQueryParameter("no_hw");
                    isNoHw = parseBooleanFlag(noHw);
                }

                // 是否优先使用TtPlayer播放器
                boolean isUseTtPlay = false;
                if (null != uri) {
                    String isUseTtPlayer = uri.getQueryParameter("key_is_use_ttplayer");
                    isUseTtPlay = parseBooleanFlag(isUseTtPlayer);
                }

                String materialId = getStringParam("material_id");
                String materialUrl = getStringParam("material_url");
                String cardId = getStringParam("card_id");
                String stickCommentIds = getStringParam("stick_commentids");
                String category = getStringParam("category");
                String logPb = getStringParam("log_pb");

                String authToken = getStringParam("auth_token");
                String bussinessToken = getStringParam("bussiness_token");
                long authTokenExpireAt = getLongParam("auth_token_expire_at");
                long businessTokenExpireAt = getLongParam("business_token_expire_at");

                // Without a positive group id no intent is built and intent stays null, so
                // handleAction takes its failure and fallback path.
                if (group_id > 0) {
                    String gd_label = getStringParam("gd_label");
                    String article_url = getStringParam("article_url");
                    // tmp only gathers extras. Its Bundle is what the IntentFactory receives, so
                    // the factory decides the target component.
                    Intent tmp = new Intent();
                    tmp.putExtra("view_single_id", true);
                    tmp.putExtra("group_id", group_id);
                    tmp.putExtra("item_id", item_id);

                    tmp.putExtra("aggr_type", aggr_type);
                    tmp.putExtra("group_flags", groupFlag);
                    tmp.putExtra("article_type", type);
                    tmp.putExtra("flags", flag);
                    // seek_video_time is passed on only when it differs from -1, so the detail
                    // screen can tell an absent seek position from one at zero.
                    if (seekVideoTime != -1) {
                        tmp.putExtra("seek_video_time", seekVideoTime);
                    }

                    tmp.putExtra("enter_from", getStringParam("enter_from"));
                    tmp.putExtra("from_gid", fromGId);
                    tmp.putExtra("extra_schema_uri", uri);
                    tmp.putExtra("category", category);
                    tmp.putExtra("test_detail_source", gd_label);
                    // The group id is also sent as a String under the shared event field key,
                    // alongside the long "group_id" extra.
                    tmp.putExtra(BasicEventField.FIELD_GROUP_ID, String.valueOf(group_id));
                    tmp.putExtra("log_pb", logPb);
                    tmp.putExtra("block_autoplay", blockAutoplay);
                    tmp.putExtra("new_enter_from", getStringParam("new_enter_from"));
                    tmp.putExtra("material_id", materialId);
                    tmp.putExtra("material_url", materialUrl);
                    tmp.putExtra("card_id", cardId);
                    tmp.putExtra("auth_token", authToken);
                    tmp.putExtra("bussiness_token", bussinessToken);
                    tmp.putExtra("article_jump_comment", isJumpComment);
                    tmp.putExtra("disable_swipe_close", disableSwipeClose == 1);
                    tmp.putExtra("feed_rank", feedRank);
                    tmp.putExtra("stick_commentids" ,stickCommentIds);
                    tmp.putExtra("auth_token_expire_at", authTokenExpireAt);
                    tmp.putExtra("business_token_expire_at", businessTokenExpireAt);

                    // 优先取gd_label, 如果gd_label为空则取from_notification-source自定义
                    if (!StringUtils.isEmpty(gd_label)) {
                        tmp.putExtra("detail_source", gd_label);
                    } else {
                        // When gd_label is empty the source comes from the notification kind:
                        // msgFrom 1 gives "click_news_notify" and 2 gives "click_news_alert". Any
                        // other value, or a link not from a notification, sets no detail_source.
                        if (fromNotification) {
                            String detailSource = "";
                            switch (msgFrom) {
                                case 1: {
                                    detailSource = "click_news_notify";
                                    tmp.putExtra("detail_source", detailSource);
                                }
                                break;
                                case 2: {
                                    detailSource = "click_news_alert";
                                    tmp.putExtra("detail_source", detailSource);
                                }
                                break;

                            }
                        }
                    }

                    // The article URL and download extra are sent only for ad links with a
                    // positive ad id, and each only when non-empty.
                    if (adId > 0) {
                        tmp.putExtra("ad_id", adId);
                        if (!StringUtils.isEmpty(article_url)) {
                            tmp.putExtra("article_url", article_url);
                        }
                        if (!StringUtils.isEmpty(downloadLogExtra)) {
                            tmp.putExtra("bundle_download_app_extra", downloadLogExtra);
                        }
                    }

                    if (mediaid > 0) {
                        tmp.putExtra("media_id", mediaid);
                    }

                    // These booleans are added only when true, so the receiver sees a missing key
                    // rather than false.
                    if (isNoHw) {
                        tmp.putExtra("bundle_no_hw_acceleration", isNoHw);
                    }
                    if (showComment) {
                        tmp.putExtra("is_jump_comment", showComment);
                    }

                    if(Logger.debug()) {
                        Logger.d("AdsAppActivity", "detail end");
                    }

                    // When either flag set has the bit DetailPlayerPolicy.hasFlag64 checks, the
                    // video detail intent is built with the player preference forced on. Otherwise
                    // the plain detail intent is built.
                    if (DetailPlayerPolicy.hasFlag64(flag) || DetailPlayerPolicy.hasFlag64(groupFlag)) {
                        tmp.putExtra("key_is_use_ttplayer", true);
                        intent = ProviderRegistry.getInstance(IntentFactory.class).createVideoDetailIntent(this, tmp.getExtras());
                    }else {
                        intent = ProviderRegistry.getInstance(IntentFactory.class).createDetailIntent(this, tmp.getExtras());
                    }
                }
            } //end detail


            // getSearchIntent returns null when there is no uri, leaving this host without an
            // intent.
            if ("search".equals(host)) {
                intent = getSearchIntent();
            }

            if ("more".equals(host)) {
                intent = new Intent();
                intent.setClassName(this, "com.ss.android.mine.BaseSettingActivity");
                intent.putExtra("tag", "news");
            }

            // Both hosts open the same message tab screen and differ only in the tab key passed to
            // createIntent.
            if ("notification".equals(host)) {
                intent = MessageTabActvity.createIntent(this, "notify");
            }
            if ("msg".equals(host)) {
                intent = MessageTabActvity.createIntent(this, "reply");
            }
            if ("browsing_history".equals(host)) {
                intent = new Intent();
                intent.setClassName(this, "com.ss.android.mine.MineHistoryActivity");

            }

            // uri is used without a null check here. A null uri would throw and be caught, making
            // the method return null.
            if ("msg_notification".equals(host)) {
                intent = new Intent();
                String source_type = uri.getQueryParameter("source_type");
                if (!TextUtils.isEmpty(source_type)) {
                    intent.putExtra("source_type", source_type);
                }
                String from = uri.getQueryParameter("from");
                if (!TextUtils.isEmpty(from)) {
                    intent.putExtra("from", from);
                }
                boolean bundleHaveNumber = uri.getBooleanQueryParameter("bundle_have_number", false);
                intent.putExtra("bundle_have_number", bundleHaveNumber);
                intent.setClassName(this, "com.ss.android.mine.message.MessageNotificationActivity");
            }

            // Returns at once, so none of the shared tail extras are attached to this intent.
            // source_from falls back to "source_push" when absent, and the motor and series values
            // are copied only when non-empty.
            if ("comment_detail".equals(host)) {
                Intent mIntent = new Intent();
                String commentId = uri.getQueryParameter("comment_id");
                String msg_id = uri.getQueryParameter("msg_id");
                String enter_from = uri.getQueryParameter("enter_from");
                String groupId = uri.getQueryParameter("group_id");
                String itemId = uri.getQueryParameter("item_id");
                String source_from = uri.getQueryParameter("source_from");
                mIntent.putExtra("comment_id", commentId);
                mIntent.putExtra("msg_id", msg_id);
                mIntent.putExtra("enter_from", enter_from);
                if (TextUtils.isEmpty(source_from) == false) {
                    mIntent.putExtra("source_from", source_from);
                } else {
                    mIntent.putExtra("source_from", "source_push");
                }
                if (TextUtils.isEmpty(groupId) == false) {
                    mIntent.putExtra("group_id", groupId);
                }
                if (TextUtils.isEmpty(itemId) == false) {
                    mIntent.putExtra("item_id", itemId);
                }

                String motor_id = getStringParam("motor_id");
                if (TextUtils.isEmpty(motor_id) == false){
                    mIntent.putExtra("motor_id", motor_id);
                }
                String motor_name = getStringParam("motor_name");
                if (TextUtils.isEmpty(motor_name) == false){
                    mIntent.putExtra("motor_name", motor_name);
                }
                String motor_type = getStringParam("motor_type");
                if (TextUtils.isEmpty(motor_type) == false){
                    mIntent.putExtra("motor_type", motor_type);
                }
                String series_id = getStringParam("series_id");
                if (TextUtils.isEmpty(series_id) == false){
                    mIntent.putExtra("field_car_series_id", series_id);
                }
                String series_name = getStringParam("series_name");
                if (TextUtils.isEmpty(series_name) == false){
                    mIntent.putExtra("field_car_series_name", series_name);
                }
                String  hide_del = getStringParam("hide_del");
                if (TextUtils.isEmpty(hide_del) == false){
                    mIntent.putExtra("hide_del"  , hide_del);
                }
                mIntent.setClassName(getPackageName(),"com.ss.android.comment.view.NewCommentDetailActivity");
                return mIntent;
            }

            // 问吧专用
            if ("wenda_comment_detail".equals(host)) {
                // Like comment_detail it returns early. All four values are put even when the
                // query lacks them, so the receiver may get null extras.
                Intent mIntent = new Intent();
                String commentId = uri.getQueryParameter("comment_id");
                String groupId = uri.getQueryParameter("group_id");
                String itemId = uri.getQueryParameter("item_id");
                String logPb = uri.getQueryParameter("log_pb");

                mIntent.putExtra("comment_id", commentId);
                mIntent.putExtra("group_id", groupId);
                mIntent.putExtra("item_id", itemId);
                mIntent.putExtra("log_pb", logPb);

                mIntent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.ugc.video.activity.UgcCommentDetailActivity"));
                return mIntent;
            }

            if ("favorite".equals(host)) {
                intent = getFavoriteIntent();
            }

            // A category name is required. The main target intent then gets setTaskFlags, which
            // clears the task, so the category opens on a fresh main screen.
            if ("category_feed".equals(host)) {
                String categoryName = getStringParam("category");
                String categoryType = getStringParam("type");
                String categoryTitle = getStringParam("name");

                if (!StringUtils.isEmpty(categoryName)) {
                    intent = SingleAppData.getSingleAppData().getTargetActivityIntent();
                    setTaskFlags(intent);
                    intent.putExtra("open_category_name", categoryName);

                    if (!StringUtils.isEmpty(categoryType)) {
                        intent.putExtra("open_category_type", categoryType);
                    }
                    if (!StringUtils.isEmpty(categoryTitle)) {
                        intent.putExtra("open_category_title", categoryTitle);
                    }
                }
            }
            // The series id and name are sent twice, under plain keys and under the
            // BasicEventField keys, because different readers use different keys.
            if ("car_highlight_config".equals(host)) {
                String config_key = getStringParam("config_key");
                String car_id = getStringParam("car_id");
                String series_id = getStringParam("series_id");
                String series_name = getStringParam("series_name");
                String title = getStringParam("title");
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.CarFeatureConfigActivity"));

                intent.putExtra("car_id", car_id);
                intent.putExtra("series_id", series_id);
                intent.putExtra("series_name", series_name);
                intent.putExtra(BasicEventField.FIELD_SERIES_ID, series_id);
                intent.putExtra(BasicEventField.FIELD_SERIES_NAME, series_name);
                intent.putExtra("title", title);
                intent.putExtra("config_key", config_key);
            }
            // Three hosts share the profile screen. The uid is renamed to "the_user_id", view
            // paging stays enabled unless the link turns it off, and the other values are copied
            // only when non-empty.
            if ("media_account".equals(host) || "pgcprofile".equals(host) || "profile".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.article.base.feature.pgc.PgcActivity"));
                String mediaId = getStringParam("media_id");
                if (!TextUtils.isEmpty(mediaId)) {
                    intent.putExtra("media_id", mediaId);
                }
                String uid = getStringParam("uid");
                if (!TextUtils.isEmpty(uid)) {
                    intent.putExtra("the_user_id", uid);
                }
                intent.putExtra("enable_viewpager_slide", uri.getBooleanQueryParameter("enable_viewpager_slide", true));
                String motor_id = getStringParam("motor_id");
                if (TextUtils.isEmpty(motor_id) == false){
                    intent.putExtra("motor_id", motor_id);
                }
                String motor_name = getStringParam("motor_name");
                if (TextUtils.isEmpty(motor_name) == false){
                    intent.putExtra("motor_name", motor_name);
                }
                String motor_type = getStringParam("motor_type");
                if (TextUtils.isEmpty(motor_type) == false){
                    intent.putExtra("motor_type", motor_type);
                }
                String series_id = getStringParam("series_id");
                if (TextUtils.isEmpty(series_id) == false){
                    intent.putExtra("field_car_series_id", series_id);
                }
                String series_name = getStringParam("series_name");
                if (TextUtils.isEmpty(series_name) == false){
                    intent.putExtra("field_car_series_name", series_name);
                }
                String source_from = getStringParam("source_from");
                if (!TextUtils.isEmpty(source_from)){
                    intent.putExtra("source_from",source_from);
                }
            }
            // createIntent may return null, in which case intent stays null. Otherwise gd_ext_json
            // is built step by step from getGdExtJson, then scope, then the answer id, then an
            // enter_from derived from the notification kind.
            if ("wenda_list".equals(host)) {
                TopicDependManager manger = TopicDependManager.getInstance();
                intent = manger.createIntent(this);
                if (intent != null) {
                    String enteFromId = getStringParam("enterfrom_answerid");
                    String scope = getStringParam("scope");
                    String gdExtJson = JsonMapper.putJsonField(getGdExtJson(), "scope", scope);
                    gdExtJson = JsonMapper.putJsonField(gdExtJson, "ansid", enteFromId);
                    if (fromNotification) {
                        String detailSource = "";
                        // The same mapping as the detail host: msgFrom 1 gives
                        // "click_news_notify", 2 gives "click_news_alert", and other values add no
                        // enter_from.
                        switch (msgFrom) {
                            case 1: {
                                detailSource = "click_news_notify";
                                gdExtJson = JsonMapper.putJsonField(gdExtJson, "enter_from", detailSource);
                            }
                            break;
                            case 2: {
                                detailSource = "click_news_alert";
                                gdExtJson = JsonMapper.putJsonField(gdExtJson, "enter_from", detailSource);
                            }
                            break;
                        }
                    }
                    intent.putExtra("log_pb" , getStringParam("log_pb"));
                    intent.putExtra("gd_ext_json", gdExtJson);
                    intent.putExtra("qid", getStringParam("qid"));
                    intent.putExtra("wenda_from" , getStringParam("wenda_from"));
                    intent = appendApiParam(intent);
                }
            }

            // Answer detail: built like article detail but routed through TopicDependManager, and
            // without the video player choice.
            if ("wenda_detail".equals(host)) {
                int groupFlag = getIntParamOrDefault("group_flags", 0);
                int type = getIntParamOrDefault("article_type", -1);
                long flag = getLongParamOrDefault("flags", 0);
                long group_id = getLongParam("ansid");
                // ansid wins. groupid is read only when ansid comes back as -1, and the final id
                // must still be positive for an intent to be built.
                if(group_id == -1){
                    group_id = getLongParam("groupid");
                }
                long item_id = getLongParamOrDefault("item_id", 0);
                int aggr_type = getIntParamOrDefault("aggr_type", 0);
                long adId = getLongParam("ad_id");
                long fromGId = getLongParam("from_gid");
                boolean showComment = false;
                if (null != uri) {
                    String showComments = uri.getQueryParameter("showcomment");
                    showComment = parseBooleanFlag(showComments);
                }
                boolean isNoHw = false;
                if (null != uri) {
                    String noHw = uri.getQueryParameter("no_hw");
                    isNoHw = parseBooleanFlag(noHw);
                }
                String logPb = getStringParam("log_pb");

                if (group_id > 0) {
                    String gd_label = getStringParam("gd_label");
                    String article_url = getStringParam("article_url");
                    Intent tmp = new Intent();
                    tmp.putExtra("view_single_id", true);
                    tmp.putExtra("group_id", group_id);
                    tmp.putExtra("item_id", item_id);

                    tmp.putExtra("aggr_type", aggr_type);
                    tmp.putExtra("group_flags", groupFlag);
                    tmp.putExtra("article_type", type);
                    tmp.putExtra("flags", flag);

                    tmp.putExtra("enter_from", getStringParam("enter_from"));
                    tmp.putExtra("from_gid", fromGId);
                    tmp.putExtra("new_enter_from", getStringParam("new_enter_from"));
                    tmp.putExtra("log_pb", logPb);
                    String scope = getStringParam("scope");
                    String gdExtJson = JsonMapper.putJsonField(getGdExtJson(), "scope", scope);
                    tmp.putExtra("gd_ext_json", gdExtJson);

                    // 优先取gd_label, 如果gd_label为空则取from_notification-source自定义
                    if (!StringUtils.isEmpty(gd_label)) {
                        tmp.putExtra("detail_source", gd_label);
                    } else{
                        if (fromNotification) {
                            String detailSource = "";
                            switch (msgFrom) {
                                case 1: {
                                    detailSource = "click_news_notify";
                                    tmp.putExtra("detail_source", detailSource);
                                }
                                break;
                                case 2: {
                                    detailSource = "click_news_alert";
                                    tmp.putExtra("detail_source", detailSource);
                                }
                                break;

                            }
                        }
                    }

                    if (adId > 0) {
                        tmp.putExtra("ad_id", adId);
                        if (!StringUtils.isEmpty(article_url)) {
                            tmp.putExtra("article_url", article_url);
                        }
                        if (!StringUtils.isEmpty(downloadLogExtra)) {
                            tmp.putExtra("bundle_download_app_extra", downloadLogExtra);
                        }
                    }
                    if (isNoHw) {
                        tmp.putExtra("bundle_no_hw_acceleration", isNoHw);
                    }
                    if (showComment) {
                        tmp.putExtra("is_jump_comment", showComment);
                    }
                    TopicDependManager manager = TopicDependManager.getInstance();
                    // The topic manager creates the target with no extras, and the scratch bundle
                    // is copied in afterwards. appendApiParam then adds api_param when present.
                    Intent mIntent = manager.createIntentWithExtras(this, null);
                    mIntent.putExtras(tmp.getExtras());
                    intent = appendApiParam(mIntent);
                }
            }
            // Same profile screen as the profile hosts, except media_id is put even when empty and
            // uid is not read.
            if ("pgc_detail".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.article.base.feature.pgc.PgcActivity"));
                intent.putExtra("media_id", getStringParam("media_id"));
                intent.putExtra("enable_viewpager_slide", uri.getBooleanQueryParameter("enable_viewpager_slide", true));
                String motor_id = getStringParam("motor_id");
                if (TextUtils.isEmpty(motor_id) == false){
                    intent.putExtra("motor_id", motor_id);
                }
                String motor_name = getStringParam("motor_name");
                if (TextUtils.isEmpty(motor_name) == false){
                    intent.putExtra("motor_name", motor_name);
                }
                String motor_type = getStringParam("motor_type");
                if (TextUtils.isEmpty(motor_type) == false){
                    intent.putExtra("motor_type", motor_type);
                }
                String series_id = getStringParam("series_id");
                if (TextUtils.isEmpty(series_id) == false){
                    intent.putExtra("field_car_series_id", series_id);
                }
                String series_name = getStringParam("series_name");
                if (TextUtils.isEmpty(series_name) == false){
                    intent.putExtra("field_car_series_name", series_name);
                }
            }

            if ("talk".equals(host)) {
                intent = new Intent(this, UpdateDetailActivity.class);
                // The id is parsed outside the inner try, so a missing or non-numeric id throws to
                // the outer catch and the method returns null.
                long tudiID = Long.valueOf(getStringParam("id"));
                intent.putExtra("id", tudiID);

                // Only is_from_u11 and item_id parsing is guarded. A bad value there is logged and
                // leaves the intent with just the id, and item_id is read only when is_from_u11 is
                // positive.
                try {
                    int from_u11 = Integer.valueOf(getStringParam("is_from_u11"));
                    if (from_u11 > 0) {
                        intent.putExtra("is_from_u11", from_u11);
                        long item_id = Long.valueOf(getStringParam("item_id"));
                        intent.putExtra("item_id", item_id);
                    }
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            if ("tell".equals(host)) {
                intent = new Intent();
                String number = getStringParam("phone_num");
                // ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in without
                // placing a call; for example phone_num "12345" becomes "tel:12345".
                if (!TextUtils.isEmpty(number)) {
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                }
            }

            // getLoginIntent returns null when no login screen is needed, for example when the
            // user is already logged in on the phone route.
            if ("login".equals(host)) {
                intent = getLoginIntent();
            }

            // SINGLE_TOP with CLEAR_TOP returns to an existing SplashActivity instead of stacking
            // a new one.
            if ("main_feed".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.SplashActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Post detail for two hosts that differ only in the detail_page_from value.
            if("thread_detail".equals(host) || "drivers_detail".equals(host)){
                long tid = getLongParam("tid");
                // tid is used when non-negative. A negative result, including -1 for absent, falls
                // back to the "id" parameter.
                if(tid<0){
                    tid = getLongParam("id");
                }
                int actionType = getIntParam("action_type");
                String logPb = getStringParam("log_pb");
                String prePagePosition = getStringParam("pre_page_position");
                String newEnterfrom = getStringParam("new_enter_from");
                long msgId = getLongParamOrDefault("msg_id" ,-1);
                String stickCommentIds = getStringParam("stick_commentids");
                // Only the exact value 1 marks the post as mock data.
                boolean isMock = getIntParam("ugc_is_mock")==1;

                Intent mintent = new Intent();
                mintent.setClassName(getPackageName(), "com.ss.android.auto.ugc.video.activity.UgcNewDetailActivity");
                mintent.putExtra("post_id",tid);
                String mUniqueId = getStringParam("unique_id");

                if (!StringUtils.isEmpty(mUniqueId)) {
                    mintent.putExtra("unique_id", mUniqueId);
                }

                if (!TextUtils.isEmpty(logPb)) {
                    mintent.putExtra("log_pb", logPb);
                }
                mintent.putExtra("detail_page_from", "drivers_detail".equals(host)?"drivers":"weitoutiao");
                mintent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, prePagePosition);
                mintent.putExtra("gd_ext_json", getGdExtJson());
                mintent.putExtra("new_enter_from", newEnterfrom );
                mintent.putExtra("ugc_is_mock" , isMock);
                mintent.putExtra("msg_id" ,msgId);
                if(!TextUtils.isEmpty(stickCommentIds)){
                    mintent.putExtra("ugc_stick_commentids" , stickCommentIds);
                }
                // appendApiParam returns the same object it was given, so intent and mintent refer
                // to one intent from here on.
                intent = appendApiParam(mintent);

                // action_type 1 opens with the comment bar and 2 with the comment list. Other
                // values add neither.
                if(actionType==1){
                    intent.putExtra("show_comment_bar" , true);
                }else if(actionType==2){
                    intent.putExtra("show_comments" , true);
                }
                // series_id is always put under its plain key. The field_car_series_id copy below
                // is added only when the value is non-empty.
                intent.putExtra("series_id", getStringParam("series_id"));

                String category_name = getStringParam("category_name");
                if (!TextUtils.isEmpty(category_name)) {
                    intent.putExtra("category_name", category_name);
                }
                String motor_id = getStringParam("motor_id");
                if (TextUtils.isEmpty(motor_id) == false){
                    intent.putExtra("motor_id", motor_id);
                }
                String motor_name = getStringParam("motor_name");
                if (TextUtils.isEmpty(motor_name) == false){
                    intent.putExtra("motor_name", motor_name);
                }
                String motor_type = getStringParam("motor_type");
                if (TextUtils.isEmpty(motor_type) == false){
                    intent.putExtra("motor_type", motor_type);
                }
                String series_id = getStringParam("series_id");
                if (TextUtils.isEmpty(series_id) == false){
                    intent.putExtra("field_car_series_id", series_id);
                }
                String series_name = getStringParam("series_name");
                if (TextUtils.isEmpty(series_name) == false){
                    intent.putExtra("field_car_series_name", series_name);
                }

            }

            if ("concern".equals(host)) {

                Intent mintent = new Intent();
                mintent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.ConcernDetailActivity"));
                long cid = getLongParam("cid");
                mintent.putExtra("concern_id", cid);
                String tab_sname = getStringParam("tab_sname");
                if (!StringUtils.isEmpty(tab_sname))
                    mintent.putExtra("tab_sname", tab_sname);

                String catd_from = getStringParam("card_form");
                if (!StringUtils.isEmpty(catd_from)) {
                    mintent.putExtra(BasicEventField.FIELD_CARD_FROM, catd_from);
                }
                String card_type = getStringParam("card_type");
                if (!StringUtils.isEmpty(card_type)) {
                    mintent.putExtra(BasicEventField.FIELD_CARD_TYPE, card_type);
                }

                // An invalid gd_ext_json makes the JSONObject constructor throw JSONException,
                // which the outer catch turns into a null intent.
                String jsonStr = getStringParam("gd_ext_json");
                if (!TextUtils.isEmpty(jsonStr)) {
                    String fromTab = new JSONObject(jsonStr).optString("pre_sub_tab");
                    if (!TextUtils.isEmpty(fromTab)) {
                        mintent.putExtra(BasicEventField.FIELD_PRE_SUB_TAB, fromTab);
                    }
                }
                // A direct pre_sub_tab parameter is put after the one taken from gd_ext_json and
                // replaces it under the same key, so the direct one wins when both exist.
                String fromTab = getStringParam("pre_sub_tab");
                if (!TextUtils.isEmpty(fromTab)) {
                    mintent.putExtra(BasicEventField.FIELD_PRE_SUB_TAB, fromTab);
                }
                String prePagePosition = getStringParam("pre_page_position");
                if (!TextUtils.isEmpty(prePagePosition)) {
                    mintent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, prePagePosition);
                }

                String backurl = getStringParam("backurl");
                if (!TextUtils.isEmpty(backurl)) {
                    mintent.putExtra("backurl", backurl);
                }

                String clickSchemaTtQicheTest = getStringParam("click_schema_tt_qiche_test");
                if (!TextUtils.isEmpty(clickSchemaTtQicheTest)) {
                    mintent.putExtra("click_schema_tt_qiche_test", clickSchemaTtQicheTest);
                }

                mintent.putExtra("need_scroll", getIntParam("need_scroll"));
                // gd_ext_json is always set here, so the shared tail's gd_ext_json step never
                // replaces it.
                mintent.putExtra("gd_ext_json", getGdExtJson());
                intent = appendApiParam(mintent);
            }

            if ("series_list".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.CarActivity"));
                intent.putExtra("brand_id", getStringParam("brand_id"));
                intent.putExtra("no_sales", getIntParam("no_sales"));
                // extra_jump_to is fixed at 0 for this host, and show_offline_series is passed on
                // as the raw string.
                intent.putExtra("extra_jump_to", 0);
                intent.putExtra("brand_name", getStringParam("brand_name"));
                String prePagePosition = getStringParam("pre_page_position");
                intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, prePagePosition);
                intent.putExtra("show_offline_series", getStringParam("show_offline_series"));
            }
            if ("car_filter".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.CarFilterActivity"));
                intent.putExtra("key", getStringParam("key"));
                intent.putExtra("param", getStringParam("param"));
                intent.putExtra("text", getStringParam("text"));
                // Only the exact lowercase string "true" turns on multiple selection; "1" or
                // "TRUE" leave it off.
                intent.putExtra("is_multiple", "true".equals(getStringParam("is_multiple")));
                String prePagePosition = getStringParam("pre_page_position");
                intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, prePagePosition);
            }
            // Opens the subscription screen with one fragment tab. The list is cast to
            // Serializable for putExtra, which works because ArrayList implements it.
            if ("fans_list".equals(host)) {
                intent = new Intent();
                String userId = getStringParam("the_user_id");
                String mediaId = getStringParam("media_id");
                SubscriptionFragmentModel model = new SubscriptionFragmentModel("com.ss.android.auto.fragment.FansSubcribeFragment", "粉丝", userId);
                model.setMediaId(mediaId);
                List<SubscriptionFragmentModel> models = new ArrayList<>();
                models.add(model);
                intent.putExtra("model_list", (Serializable) models);
                intent.setClassName(this, "com.ss.android.article.base.feature.main.SubscriptionActivity");
                intent.putExtra("is_show_search_people_icon", true);
            }
            if ("feed_back".equals(host)) {
                intent = new Intent();
                intent.putExtra("key_appkey", AppData.getInstance().getAppConfig().getFeedbackAppKey());
                intent.putExtra("use_swipe", true);
                // uri is read directly, so a null uri throws and leads to a null result. The slide
                // flag is added only when it parses true.
                boolean isSlideOutLeft = parseBooleanFlag(uri.getQueryParameter("slide_out_left"));
                if (isSlideOutLeft){
                    intent.putExtra("slide_out_left", true);
                }
                intent.setClassName(this, "com.ss.android.newmedia.feedback.FeedbackActivity");
            }
            // Two tabs share the same user and media ids, and selectedIndex, defaulting to 0,
            // picks the tab shown first.
            if ("focus_list".equals(host)) {
                intent = new Intent();
                String userId = getStringParam("the_user_id");
                String mediaId = getStringParam("media_id");
                int selectedIndex = getIntParamOrDefault("selectedIndex", 0);
                SubscriptionFragmentModel model1 = new SubscriptionFragmentModel("com.ss.android.auto.fragment.FollowSubcribeFragment", "用户", userId);
                model1.setMediaId(mediaId);
                SubscriptionFragmentModel model2 = new SubscriptionFragmentModel("com.ss.android.garage.fragment.GarageSubcribeFragment", "车型", userId);
                model2.setMediaId(mediaId);
                List<SubscriptionFragmentModel> models = new ArrayList<>();
                models.add(model1);
                models.add(model2);
                intent.putExtra("model_list", (Serializable) models);
                intent.putExtra("move_to_index", selectedIndex);
                intent.setClassName(this, "com.ss.android.article.base.feature.main.SubscriptionActivity");
                intent.putExtra("is_show_search_people_icon", true);
            }

            if ("car_atlas".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.CarAtlasActivity"));
                String series_id = getStringParam("series_id");
                intent.putExtra("series_id", series_id);
                intent.putExtra(BasicEventField.FIELD_SERIES_ID, series_id);
                String series_name = getStringParam("series_name");
                intent.putExtra("series_name", series_name);
                intent.putExtra(BasicEventField.FIELD_SERIES_NAME, series_name);
                intent.putExtra("back_schema", getStringParam("back_schema"));
                intent.putExtra("tab_id", getStringParam("tab_id"));
                intent.putExtra("car_id", getStringParam("car_id"));
                intent.putExtra("wg_color_key", getStringParam("wg_color"));
                intent.putExtra("ns_color_key", getStringParam("ns_color"));
                // show_series_entrance is passed as an int under a key with a "key_" prefix,
                // unlike the plain keys above.
                intent.putExtra("key_show_series_entrance", getIntParam("show_series_entrance"));
            }
            if ("atlas_detail".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.AtlasDetailActivity"));
                intent.putExtra("series_id", getStringParam("series_id"));
                intent.putExtra("series_name", getStringParam("series_name"));
                intent.putExtra("show_category", getStringParam("sub_tab"));
                // The link gives a 1-based image position and the screen takes a 0-based index, so
                // image_position 3 becomes show_index 2.
                intent.putExtra("show_index", getIntParam("image_position") - 1);
            }
            if ("car_fans_switch".equals(host)) {
                intent = new Intent();
                String series_id = getStringParam("series_id");
                String series_name = getStringParam("series_name");
                int index = getIntParam("select_index");

                // Builds a two-tab subscription screen for one car series, both tabs keyed by the
                // series id.
                SubscriptionFragmentModel model1 = new SubscriptionFragmentModel(
                        "com.ss.android.auto.fragment.CarFansFragment", "活跃车友", series_id);
                model1.setSeriesName(series_name);

                boolean hasFansManager = false;
                Intent currentIntent = getIntent();
                if (currentIntent != null) {
                    Bundle extraParamBundle = currentIntent.getBundleExtra("extra_param");
                    if (extraParamBundle != null) {
                        hasFansManager = extraParamBundle.getBoolean("has_fans_manager", false);
                    }
                }

                SubscriptionFragmentModel model3 = new SubscriptionFragmentModel(
                        "com.ss.android.auto.fragment.CarOwnerFragment", "圈管理", series_id);
                model3.setSeriesName(series_name);

                List<SubscriptionFragmentModel> models = new ArrayList<>();
                models.add(model1);
                models.add(model3);


                intent.putExtra("model_list", (Serializable) models);
                // A select_index of -1 is treated as no choice and opens the first tab.
                intent.putExtra("move_to_index", index == -1 ? 0 : index);
                intent.setClassName(this, "com.ss.android.article.base.feature.main.SubscriptionActivity");
            }
            if ("account_edit".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.mine.account.view.AccountEditActivity"));
            }
            // Short-video detail. Parameters map to extras under the ugc keys, and several values
            // are added only when non-empty.
            if ("ugc_detail".equals(host)) {
                intent = new Intent();
                intent.setComponent(getUgcVideoDetailComponent());

                String vid = getStringParam("v_id");
                String category = getStringParam("category");
                String ugcEnterFrom = getStringParam("ugc_enter_from");
                String localPath = getStringParam("local_path");
                String logPb = getStringParam("log_pb");
                String finishMode = getStringParam("finish_mode");
                String enterFormnew = getStringParam("new_enter_from");
                intent.putExtra("com.ss.android.ugc.extra.BLOCK_AUTO_PLAY", getIntParamOrDefault("block_autoplay", 0));
                // The extra is the inverse of the parameter: extra_enable_slide 0 gives true,
                // while the default 1 or any other value gives false.
                final int extra_enable_slide = getIntParamOrDefault("extra_enable_slide", 1);
                if (getIntParam("action_type")==2) {
                    intent.putExtra("show_comment", true);
                }

                int width = getIntParam("wid");
                int height = getIntParam("hei");
                int showCarTag = getIntParamOrDefault("show_car_tag", 1);
                long group_id = getLongParamOrDefault("g_id", -1L);
                long media_id = getLongParamOrDefault("media_id", -1L);
                long upload_user_id = getLongParamOrDefault("upload_user_id", -1L);
                // data_type defaults to 9 and is used as DETAIL_TYPE below unless source_type is
                // 9.
                long type = getLongParamOrDefault("data_type", 9);
                long msgId = getLongParamOrDefault("msg_id" ,-1);
                String stickCommentIds = getStringParam("stick_commentids");

                if (!StringUtils.isEmpty(vid)) {
                    intent.putExtra("com.ss.android.ugc.live.intent.extra.VIDEO_ID", vid.trim());
                }
                String mUniqueId = getStringParam("unique_id");
                if (!StringUtils.isEmpty(mUniqueId)) {
                    intent.putExtra("unique_id", mUniqueId.trim());
                }
                int sourceType = getIntParamOrDefault("source_type", 0);
                intent.putExtra("source_type", sourceType);
                intent.putExtra("enter_from", ugcEnterFrom);
                intent.putExtra("new_enter_from", enterFormnew );
                intent.putExtra("extra_enable_slide", extra_enable_slide == 0 ? true : false);
                intent.putExtra("com.ss.android.ugc.live.intent.extra.GROUP_ID", group_id);
                intent.putExtra("com.ss.android.ugc.live.intent.extra.DETAIL_ID", media_id);
                intent.putExtra("show_car_tag", showCarTag);
                intent.putExtra("msg_id" ,msgId);
                if(!TextUtils.isEmpty(stickCommentIds)){
                    intent.putExtra("ugc_stick_commentids" , stickCommentIds);
                }
                if (!TextUtils.isEmpty(logPb)) {
                    intent.putExtra("log_pb", logPb);
                }
                intent.putExtra("com.ss.android.ugc.live.intent.extra.DETAIL_EVENT", "video");
                // When source_type is 9 the detail type is the current time in milliseconds.
                // Otherwise it is data_type, for example 9 when the link gives none.
                intent.putExtra("com.ss.android.ugc.live.intent.extra.DETAIL_TYPE", sourceType == 9 ? System.currentTimeMillis() : type);
                if (!TextUtils.isEmpty(finishMode)) {
                    intent.putExtra("finish_mode", finishMode);
                }
                // Width, height and upload user id are sent only together with a non-empty local
                // path.
                if (!TextUtils.isEmpty(localPath)) {
                    URLDecoder.decode(localPath, "utf-8");
                    intent.putExtra("local_path", localPath);
                    intent.putExtra("wid", width);
                    intent.putExtra("hei", height);
                    intent.putExtra("upload_user_id", upload_user_id);
                }
                String maxTime = getStringParam("max_time");
                if (!TextUtils.isEmpty(maxTime)) {
                    intent.putExtra("max_time", maxTime);
                }
                // Load-more is enabled only when the parameter equals 1.
                intent.putExtra("enable_load_more", 1 == getIntParamOrDefault("enable_load_more", 0));
                intent.putExtra("series_id", getStringParam("series_id"));
                intent.putExtra("extra_ugc_category", getStringParam("extra_ugc_category"));
                if (!TextUtils.isEmpty(category)) {
                    intent.putExtra("pre_sub_tab", category);
                }

                // The mock label, activity label and title are read only when mock_data_from_url
                // is 1.
                boolean isMockDataFromUrl = getIntParamOrDefault("mock_data_from_url", 0) == 1;
                if (isMockDataFromUrl) {
                    intent.putExtra("extra_mock_data_from_url", true);
                    intent.putExtra("auto_label", getStringParam("auto_label"));
                    intent.putExtra("activity_label", getStringParam("activity_label"));
                    intent.putExtra("title", getStringParam("title"));
                }

                String source_from = getStringParam("source_from");
                if (!TextUtils.isEmpty(source_from)){
                    intent.putExtra("source_from",source_from);
                }
                // An infinite-slide category seeds first_group_id and exclude_group_ids with the
                // current group id, and first_req_id from the log_pb via getImprId. For example
                // g_id 42 sets both id extras to "42".
                String infinite_slide_category_name = getStringParam("infinite_slide_category_name");
                if (!TextUtils.isEmpty(infinite_slide_category_name)){
                    intent.putExtra("infinite_slide_category_name",infinite_slide_category_name);
                    intent.putExtra("first_group_id",String.valueOf(group_id));
                    intent.putExtra("first_req_id",getImprId(logPb));
                    intent.putExtra("exclude_group_ids",String.valueOf(group_id));
                }
                String hotTopicExtraParams = getStringParam("hot_topic_extra_params");
                if (!TextUtils.isEmpty(hotTopicExtraParams)){
                    intent.putExtra("hot_topic_extra_params", hotTopicExtraParams);
                }
                // These explicit parameters are put after the infinite-slide seeds and replace
                // them under the same keys when present.
                String first_group_id = getStringParam("first_group_id");
                if (!TextUtils.isEmpty(first_group_id)){
                    intent.putExtra("first_group_id", first_group_id);
                }
                String first_req_id = getStringParam("first_req_id");
                if (!TextUtils.isEmpty(first_req_id)){
                    intent.putExtra("first_req_id", first_req_id);
                }
                String exclude_group_ids = getStringParam("exclude_group_ids");
                if (!TextUtils.isEmpty(exclude_group_ids)){
                    intent.putExtra("exclude_group_ids", exclude_group_ids);
                }
                String motor_id = getStringParam("motor_id");
                if (TextUtils.isEmpty(motor_id) == false){
                    intent.putExtra("motor_id", motor_id);
                }
                String motor_name = getStringParam("motor_name");
                if (TextUtils.isEmpty(motor_name) == false){
                    intent.putExtra("motor_name", motor_name);
                }
                String motor_type = getStringParam("motor_type");
                if (TextUtils.isEmpty(motor_type) == false){
                    intent.putExtra("motor_type", motor_type);
                }
                String series_id = getStringParam("series_id");
                if (TextUtils.isEmpty(series_id) == false){
                    intent.putExtra("field_car_series_id", series_id);
                }
                String series_name = getStringParam("series_name");
                if (TextUtils.isEmpty(series_name) == false){
                    intent.putExtra("field_car_series_name", series_name);
                }
                String impressionGroupKeyName = getStringParam("impression_group_key_name");
                if (TextUtils.isEmpty(impressionGroupKeyName) == false){
                    intent.putExtra("impression_group_key_name", impressionGroupKeyName);
                }
                int impressionGroupListType = getIntParamOrDefault("impression_group_list_type", -1);
                // impression_group_list_type is always sent, as -1 when the link has none.
                intent.putExtra("impression_group_list_type", impressionGroupListType);
                intent.putExtra("is_garage_video", getIntParamOrDefault("is_garage_video", 0));
                intent.putExtra("config_type" , getStringParam("config_type"));
                intent.putExtra("obj_text",getStringParam("obj_text"));
            }

            // Unlike ugc_detail, the video data comes from the launching intent's "extra_param"
            // bundle instead of the query. Without that bundle only DETAIL_EVENT is set.
            if ("ugc_detail_list".equals(host)) {
                intent = new Intent();
                intent.setComponent(getUgcVideoDetailComponent());

                Bundle args = getIntent().getBundleExtra("extra_param");
                if (args != null) {
                    String vid = args.getString("vid");
                    if (!StringUtils.isEmpty(vid)) {
                        intent.putExtra("com.ss.android.ugc.live.intent.extra.VIDEO_ID", vid);
                    }
                    intent.putExtra("com.ss.android.ugc.live.intent.extra.GROUP_ID", args.getLong("gid", -1));
                    intent.putExtra("com.ss.android.ugc.live.intent.extra.DETAIL_ID", args.getLong("item_id", -1));
                    intent.putExtra("enter_from", args.getString("ugc_enter_from"));
                    intent.putExtra("activity_id", args.getLong("activity_id"));
                    String sort = args.getString("sort");
                    if (!TextUtils.isEmpty(sort)) {
                        intent.putExtra("sort", sort);
                    }
                    int sourceType = args.getInt("source_type", 0);
                    intent.putExtra("source_type", sourceType);
                    long type = args.getLong("data_type", 9);
                    // Same rule as ugc_detail: source_type 9 uses the current time, otherwise
                    // data_type defaulting to 9.
                    intent.putExtra("com.ss.android.ugc.live.intent.extra.DETAIL_TYPE", sourceType == 9 ? System.currentTimeMillis() : type);
                    intent.putExtra("count", args.getInt("count", 0));
                    intent.putExtra("offset", args.getInt("offset", 0));
                    intent.putExtra("the_user_id", args.getString("the_user_id"));
                    intent.putExtra("media_id", args.getString("media_id"));
                    // Bundle.getInt returns 0 for a missing key, so load-more is on only when the
                    // bundle holds exactly 1.
                    intent.putExtra("enable_load_more", 1 == args.getInt("enable_load_more"));
                    String category = args.getString("category");
                    if (!TextUtils.isEmpty(category)) {
                        intent.putExtra("pre_sub_tab", category);
                    }
                    if (getIntParam("action_type")==2) {
                        intent.putExtra("show_comment", true);
                    }
                    // Sliding is always enabled for list entry, whatever the link says.
                    intent.putExtra("extra_enable_slide", true);
                    String logPb = getStringParam("log_pb");
                    if (!TextUtils.isEmpty(logPb)) {
                        intent.putExtra("log_pb", logPb);
                    }
                    intent.putExtra("extra_ugc_category", getStringParam("extra_ugc_category"));

                    String enterFormNew = getStringParam("new_enter_from");
                    if (!TextUtils.isEmpty(enterFormNew)) {
                        intent.putExtra("new_enter_from", enterFormNew);
                    }
                }
                intent.putExtra("com.ss.android.ugc.live.intent.extra.DETAIL_EVENT", "video");
            }

            if ("ugc_list".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.ugc.video.activity.FeedVideoActivity"));
                String category = getStringParam("category");
                if (!TextUtils.isEmpty(category)) {
                    intent.putExtra("pre_sub_tab", category);
                }
                String title = getStringParam("title");
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                String series_id = getStringParam("series_id");
                if (!TextUtils.isEmpty(series_id)) {
                    intent.putExtra("series_id", series_id);
                    intent.putExtra(BasicEventField.FIELD_SERIES_ID, series_id);
                }
                String series_name = getStringParam("series_name");
                if (!TextUtils.isEmpty(series_name)) {
                    intent.putExtra(BasicEventField.FIELD_SERIES_NAME, series_name);
                }
                String category_name = getStringParam("category_name");
                if (!TextUtils.isEmpty(category_name)) {
                    intent.putExtra("category_name", category_name);
                }
                intent.putExtra("enter_from", getStringParam("ugc_enter_from"));
            }

            // Only the title is passed, and only when non-empty.
            if ("ugc_activity".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.ugc.video.activity.UgcActivityWrapActivity"));
                String title = getStringParam("title");
                if (!TextUtils.isEmpty(title))
                    intent.putExtra("title", title);
            }

            if ("mine_wenda".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), WendaRouteConfig.mineWenDaActivity));
            }

            // Each numeric flag becomes a boolean. Any positive value gives true, and zero,
            // negative or absent values give false. The title is put even when empty.
            if ("car_brand".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.GarageWrapActivity"));
                int notFromMain = getIntParam("not_from_main");
                int isFromUgcVideo = getIntParam("from_ugc_video");
                int isShowSearch = getIntParam("show_search");
                String strPreSubTab = getStringParam("pre_sub_tab");
                String strTitle = getStringParam("title");
                String startFrompage = getStringParam("pre_page_position");
                if (notFromMain > 0) {
                    intent.putExtra("not_from_main", true);
                } else {
                    intent.putExtra("not_from_main", false);
                }
                if (isFromUgcVideo > 0) {
                    intent.putExtra("from_ugc_video", true);
                } else {
                    intent.putExtra("from_ugc_video", false);
                }
                if (isShowSearch > 0) {
                    intent.putExtra("show_search", true);
                } else {
                    intent.putExtra("show_search", false);
                }
                if (!TextUtils.isEmpty(strPreSubTab)) {
                    intent.putExtra("pre_sub_tab", strPreSubTab);
                }
                if (!TextUtils.isEmpty(startFrompage)) {
                    intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, startFrompage);
                }
                intent.putExtra("title", strTitle);
            }

            // Same flag handling as car_brand. The category id goes into EventCenter as
            // "sub_category_id" instead of the intent.
            if ("car_tab_brand".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.GarageNewWrapActivity"));
                int notFromMain = getIntParam("not_from_main");
                int isFromUgcVideo = getIntParam("from_ugc_video");
                int isShowSearch = getIntParam("show_search");
                String strPreSubTab = getStringParam("pre_sub_tab");
                String strCategoryId = getStringParam("category_id");
                String strTitle = getStringParam("title");
                String startFrompage = getStringParam("pre_page_position");
                if (notFromMain > 0) {
                    intent.putExtra("not_from_main", true);
                } else {
                    intent.putExtra("not_from_main", false);
                }
                if (isFromUgcVideo > 0) {
                    intent.putExtra("from_ugc_video", true);
                } else {
                    intent.putExtra("from_ugc_video", false);
                }
                if (isShowSearch > 0) {
                    intent.putExtra("show_search", true);
                } else {
                    intent.putExtra("show_search", false);
                }
                if (!TextUtils.isEmpty(strPreSubTab)) {
                    intent.putExtra("pre_sub_tab", strPreSubTab);
                }
                if (!TextUtils.isEmpty(startFrompage)) {
                    intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, startFrompage);
                }
                if (!TextUtils.isEmpty(strCategoryId)){
                    EventCenter.getInstance().put("sub_category_id", strCategoryId);
                }
                intent.putExtra("title", strTitle);
            }

            // category_article_type and wenda_refer_type are passed as ints read by getIntParam.
            // The title and category are put even when empty.
            if ("feed_wenda_list".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.article.base.feature.feed.activity.WenDaWrapActivity"));
                intent.putExtra("category", getStringParam("category"));
                intent.putExtra("category_article_type", getIntParam("category_article_type"));
                intent.putExtra("wenda_refer_type", getIntParam("wenda_refer_type"));
                intent.putExtra("category_id", getStringParam("category_id"));
                String sub_tab = getStringParam("pre_sub_tab");
                if (!TextUtils.isEmpty(sub_tab)) {
                    intent.putExtra("pre_sub_tab", sub_tab);
                }
                intent.putExtra("title", getStringParam("title"));
            }

            if ("channel_feed".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.article.base.feature.feed.activity.ChannelFeedActivity"));
                intent.putExtra("category", getStringParam("category"));
                intent.putExtra("category_article_type", getIntParam("category_article_type"));
                intent.putExtra("category_id", getStringParam("category_id"));
                // need_refresh_head is true only for 1. new_feed defaults to 1 and is false only
                // for an explicit 0.
                intent.putExtra("need_refresh_head", getIntParamOrDefault("need_refresh_head", 0) == 1);
                intent.putExtra("concern_id", getStringParam("concern_id"));
                intent.putExtra("new_feed", getIntParamOrDefault("new_feed", 1) == 0 ? false : true);
                intent.putExtra("title", getStringParam("title"));
            }

            // The query keys here are camelCase and are renamed to the extra keys the dealer
            // screen reads, for example officePrice to official_price.
            if ("car_series_dealers".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.DealerCarModelActivity"));
                intent.putExtra("car_name", getStringParam("title"));
                intent.putExtra("cover", getStringParam("cover"));
                intent.putExtra("pre_sub_tab", getStringParam("pre_sub_tab"));
                intent.putExtra("car_config", getStringParam("desc"));
                intent.putExtra("dealer_price", getStringParam("price"));
                intent.putExtra("official_price", getStringParam("officePrice"));
                intent.putExtra("series_id", getStringParam("seriesId"));
                intent.putExtra("series_name", getStringParam("seriesName"));
                intent.putExtra("in_stock", getStringParam("inStock"));
                intent.putExtra("car_id", getStringParam("carId"));
                intent.putExtra("para_url", getStringParam("paraUrl"));
                intent.putExtra("brand_name", getStringParam("brand_name"));
                String startFrompage = getStringParam("pre_page_position");
                intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, startFrompage);
                // Unlike concern, the pre_sub_tab found in gd_ext_json is put last and replaces
                // the direct parameter. Invalid JSON throws and leaves the method returning null.
                String jsonStr = getGdExtJson();
                if (!TextUtils.isEmpty(jsonStr)) {
                    String fromTab = new JSONObject(jsonStr).optString("pre_sub_tab");
                    if (!TextUtils.isEmpty(fromTab)) {
                        intent.putExtra("pre_sub_tab", fromTab);
                    }
                }
            }


            // CommonActivity hosts a fragment chosen by class name. The fragment's arguments
            // travel as a nested Bundle under "extra_fragment_args".
            if ("inquiry_rent".equals(host)) {
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("clue_source", getStringParam("clue_source"));
                bundle.putString("series_id", getStringParam("series_id"));
                bundle.putString("series_name", getStringParam("series_name"));
                bundle.putString("car_id", getStringParam("car_id"));
                bundle.putString("car_name", getStringParam("car_name"));
                bundle.putString("brand_name", getStringParam("brand_name"));
                bundle.putString("title", getStringParam("title"));
                String byRegionType = getStringParam("region_type");
                // An absent region type defaults to "1".
                if (TextUtils.isEmpty(byRegionType)) {
                    byRegionType = "1";
                }

                bundle.putString("region_type", byRegionType);
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.newmedia.activity.CommonActivity"));
                intent.putExtra("extra_fragment_class",
                        "com.ss.android.auto.rent.RentInfoDetailFragment");
                intent.putExtra("extra_fragment_title", getStringParam("title"));
                intent.putExtra("extra_fragment_args", bundle);

                // A non-empty zt value is stored with QueryPriceTrackerStore when the intent is
                // built, before the screen opens.
                String zt = getStringParam("zt");
                if (!TextUtils.isEmpty(zt)) {
                    QueryPriceTrackerStore.saveQueryPriceTracker(zt);
                }
            }

            // The fragment receives an empty arguments bundle. Only the title and the zt tracking
            // come from the link.
            if ("choiceness_dealer_list".equals(host)) {
                intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.newmedia.activity.CommonActivity"));
                intent.putExtra("extra_fragment_class",
                        "com.ss.android.auto.dealer.ChoiceDealerPageFragment");
                intent.putExtra("extra_fragment_title", getStringParam("title"));
                intent.putExtra("extra_fragment_args", bundle);

                String zt = getStringParam("zt");
                if (!TextUtils.isEmpty(zt)) {
                    QueryPriceTrackerStore.saveQueryPriceTracker(zt);
                }
            }

            if ("choiceness_dealer_info".equals(host)) {
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("dealer_id", getStringParam("dealer_id"));
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.newmedia.activity.CommonActivity"));
                intent.putExtra("extra_fragment_class",
                        "com.ss.android.auto.dealer.ChoiceDealerFragment");
                intent.putExtra("extra_fragment_title", getStringParam("title"));
                intent.putExtra("extra_fragment_args", bundle);
                String zt = getStringParam("zt");
                if (!TextUtils.isEmpty(zt)) {
                    QueryPriceTrackerStore.saveQueryPriceTracker(zt);
                }
            }
            if ("inquiry_price".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.SugDealerPriceActivity"));
                intent.putExtra("pre_page_position", getStringParam("pre_page_position"));
                intent.putExtra("from_dialog", getStringParam("from_dialog"));
                // A missing or non-numeric selected_tab is logged and the extra is left out.
                // Integer.parseInt throws on null as well as on bad text.
                try {
                    intent.putExtra("selected_tab", Integer.parseInt(getStringParam("selected_tab")));
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                intent.putExtra("selected_dealer_id", getStringParam("selected_dealer_id"));
                intent.putExtra("from_app", getStringParam("from_app"));
                try {
                    // Boolean.parseBoolean does not throw: it gives true for "true" in any case
                    // and false otherwise, including null.
                    intent.putExtra("from_page_has_rent_button", Boolean.parseBoolean(getStringParam("from_page_has_rent_button")));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                intent.putExtra("brand_name", getStringParam("brand_name"));
                intent.putExtra("pre_sub_tab", getStringParam("pre_sub_tab"));
                intent.putExtra("series_id", getStringParam("series_id"));
                intent.putExtra("series_name", getStringParam("series_name"));
                intent.putExtra("car_id", getStringParam("car_id"));
                intent.putExtra("car_name", getStringParam("car_name"));
                intent.putExtra("back_schema" , getStringParam("back_schema"));
                intent.putExtra("backurl" , getStringParam("backurl"));
                intent.putExtra("click_schema_tt_qiche_test" , getStringParam("click_schema_tt_qiche_test"));
                String zt = getStringParam("zt");
                if (!TextUtils.isEmpty(zt)) {
                    QueryPriceTrackerStore.saveQueryPriceTracker(zt);
                }
            }
            if ("inquiry_dealer".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.SpeDealerPriceActivity"));
                intent.putExtra("brand_name", getStringParam("brand_name"));
                intent.putExtra("series_id", getStringParam("series_id"));
                intent.putExtra("series_name", getStringParam("series_name"));
                intent.putExtra("car_id", getStringParam("car_id"));
                String year = getStringParam("year");
                String carName = getStringParam("car_name");
                // The year is prepended only when both year and car name are non-empty. For
                // example year "2019" and car_name "X" give "2019款 X". Otherwise the car name is
                // passed unchanged.
                if (!(TextUtils.isEmpty(year) || TextUtils.isEmpty(carName))) {
                    carName = year + "款 " + carName;
                }
                intent.putExtra("car_name", carName);
                intent.putExtra("pre_sub_tab", getStringParam("pre_sub_tab"));
                intent.putExtra("dealer_type", getStringParam("dealer_type"));
                intent.putExtra("dealer_name", getStringParam("dealer_name"));
                intent.putExtra("sale_region", getStringParam("sale_region"));
                intent.putExtra("address", getStringParam("address"));
                intent.putExtra("dealer_id", getStringParam("dealer_id"));
                intent.putExtra("addtional", getStringParam("addtional"));
                intent.putExtra("price", getStringParam("price"));
                String zt = getStringParam("zt");
                if (!TextUtils.isEmpty(zt)) {
                    QueryPriceTrackerStore.saveQueryPriceTracker(zt);
                }
            }

            // Builds the image list for the preview screen from a JSON array. Invalid JSON throws
            // and makes the method return null.
            if ("thumb_preview".equals(host)) {
                intent = new Intent();
                String imageStr = getStringParam("image_list");
                int index = getIntParam("index");
                String displayLargeAvatar = uri.getQueryParameter("display_large_avatar");

                if (!TextUtils.isEmpty(imageStr)) {
                    List<Image> imageList = new ArrayList<>();
                    JSONArray imageResult = new JSONArray(imageStr);
                    for (int i = 0; i < imageResult.length(); i++) {
                        JSONObject imageJsonItem = imageResult.optJSONObject(i);
                        // Non-object entries are skipped. An entry with neither usable URL is
                        // still added, with the Image defaults.
                        if (null != imageJsonItem) {
                            JSONObject smallImageJson = imageJsonItem.optJSONObject("small_image");
                            JSONObject largeImageJson = imageJsonItem.optJSONObject("large_image");
                            Image image = new Image();

                            // The large image is preferred whenever it has a non-empty URL, and
                            // the small image is the fallback.
                            if (null != largeImageJson && !TextUtils.isEmpty(largeImageJson.optString("image_url"))) {
                                image.width = largeImageJson.optInt("width");
                                image.height = largeImageJson.optInt("height");
                                image.url = largeImageJson.optString("image_url");
                            } else if (null != smallImageJson && !TextUtils.isEmpty(smallImageJson.optString("image_url"))) {
                                image.width = smallImageJson.optInt("width");
                                image.height = smallImageJson.optInt("height");
                                image.url = smallImageJson.optString("image_url");
                            }
                            int type = imageJsonItem.optInt("type");
                            // Only type 2 is kept as 2. Every other value, including a missing
                            // type that optInt reads as 0, becomes 0.
                            image.type = 2 == type ? 2 : 0;

                            imageList.add(image);
                        }
                    }
                    intent.putExtra("large_images", (ArrayList<Image>) imageList);
                }
                intent.putExtra("selected_index", index);
                intent.putExtra("display_large_avatar", displayLargeAvatar);
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.article.common.ThumbPreviewActivity"));
            }

            // When the CarPageNavigator service is unavailable, intent stays null and this link
            // yields no intent.
            if ("picture_and_video_detail".equals(host)) {
                final String data = getStringParam("picture_and_video_data");
                CarPageNavigator instance = ModuleLoader.getService(CarPageNavigator.class);
                if (instance != null){
                    intent = instance.createVideoAndImageDetailIntent(this, data);
                }
            }

            if ("car_model_list".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.CarStyleListActivity"));
                intent.putExtra("brand_name", getStringParam("brand_name"));
                intent.putExtra("series_name", getStringParam("series_name"));
                intent.putExtra("series_id", getStringParam("series_id"));
                // is_following must be exactly 1 for the series to be marked as followed.
                intent.putExtra("is_followed", getIntParam("is_following") == 1);
                intent.putExtra("pre_page_position", getStringParam("pre_page_position"));
                intent.putExtra("back_schema", getStringParam("back_schema"));
            }

            if ("car_parameter_pk".equals(host)) {
                // Car ids arrive comma-separated, so "11,22" becomes the list [11, 22].
                // String.split drops trailing empty pieces, so "11,22," gives the same two ids.
                String carIdString = getStringParam("car_id_list");
                String[] carIdArray = null;
                if (!TextUtils.isEmpty(carIdString)) {
                    carIdArray = carIdString.split(",");
                }
                ArrayList<String> carIdList = new ArrayList<>();
                if (carIdArray != null && carIdArray.length > 0) {
                    Collections.addAll(carIdList, carIdArray);
                }
                String brandName = getStringParam("brand_name");
                String anchor = getStringParam("anchor");
                String subTab = getStringParam("pre_sub_tab");
                String seriesId = getStringParam("series_id");
                String seriesName = getStringParam("series_name");
                int showAdd = getIntParamOrDefault("show_add", 0);
                CarPageNavigator instance = ModuleLoader.getService(CarPageNavigator.class);
                // The comparison intent is built only when the navigator service is available;
                // otherwise intent stays null.
                if (instance != null) {
                    intent = instance.createCarCompareIntent(this, carIdList, brandName, seriesId, seriesName, anchor, showAdd);
                }
            }
            if ("sug_dealer_price".equals(host)) {
                String brandName = getStringParam("brand_name");
                String subTab = getStringParam("pre_sub_tab");
                String seriesId = getStringParam("series_id");
                String seriesName = getStringParam("series_name");
                String carId = getStringParam("car_id");
                String carName = getStringParam("car_name");
                String fromApp = getStringParam("from_app");
                CarPageNavigator instance = ModuleLoader.getService(CarPageNavigator.class);
                // The three nulls fill optional arguments of createSugDealerPriceIntent that this
                // link does not supply.
                if (null != instance) {
                    intent = instance.createSugDealerPriceIntent(this, brandName, seriesId, seriesName, carId, carName,
                            null, null, null, fromApp);
                }
            }
            // This host and car_fans_group_add open the same screen with the same optional extras.
            if ("car_fans_group_list".equals(host)) {
                intent = new Intent();

                String enterTabName = getStringParam("enter_tab_name");
                if (!TextUtils.isEmpty(enterTabName)) {
                    intent.putExtra("enter_tab_name", enterTabName);
                }
                String fromType = getStringParam("from_type");
                if (!TextUtils.isEmpty(fromType)) {
                    intent.putExtra("from_type", fromType);
                }

                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.drivers.DriversGroupActivity"));
            }
            if ("car_fans_group_add".equals(host)) {
                intent = new Intent();

                String enterTabName = getStringParam("enter_tab_name");
                if (!TextUtils.isEmpty(enterTabName)) {
                    intent.putExtra("enter_tab_name", enterTabName);
                }
                String fromType = getStringParam("from_type");
                if (!TextUtils.isEmpty(fromType)) {
                    intent.putExtra("from_type", fromType);
                }

                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.drivers.DriversGroupActivity"));
            }
            // All screen arguments go into one Bundle under "bundle_fragment_args"; only
            // back_schema and show_add sit directly on the intent.
            if ("car_hybird_config".equals(host)) {
                intent = new Intent();

                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.CarAllInfoActivity"));
                Bundle bundle = new Bundle();
                String brand_name = getStringParam("brand_name");
                bundle.putString("brand_name", brand_name);
                String series_name = getStringParam("series_name");
                bundle.putString("series_name", series_name);
                String series_id = getStringParam("series_id");
                bundle.putString("series_id", series_id);
                String tabsName = getStringParam("tabs_name");
                if (!TextUtils.isEmpty(tabsName)) {
                    String[] tabsArray = tabsName.split(",");
                    ArrayList<String> tabList = new ArrayList<>(Arrays.asList(tabsArray));
                    bundle.putStringArrayList("tab_name_list", tabList);
                }
                String tabListV2 = getStringParam("tab_name_list_v2");
                if (!TextUtils.isEmpty(tabListV2)) {
                    // Bad tab JSON is caught here, so it only leaves out the v2 tab list instead
                    // of failing the whole link.
                    try {
                        JSONArray o = new JSONArray(tabListV2);
                        // The v2 tab list is used only when it has at most two entries. A longer
                        // array is ignored.
                        if (o.length() <= 2) {
                            ArrayList<Concern.CompareTabInfo> tabInfos = new ArrayList<>();
                            for(int i = 0; i < o.length(); i++) {
                                Concern.CompareTabInfo tabInfo = new Concern.CompareTabInfo(new JSONObject(o.optString(i)));
                                tabInfos.add(tabInfo);
                            }
                            bundle.putParcelableArrayList("tab_name_list_v2", tabInfos);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                String ids = getStringParam("car_ids");
                if (!TextUtils.isEmpty(ids)) {
                    String[] idsArray = ids.split(",");
                    ArrayList<String> idList = new ArrayList<>(Arrays.asList(idsArray));
                    bundle.putStringArrayList("car_id_list", idList);
                }
                // This local String shadows the uri field for the rest of the block and holds the
                // raw param_url value.
                String uri = getStringParam("param_url");
                bundle.putString("openUrl", uri);
                intent.putExtra("bundle_fragment_args", bundle);
                intent.putExtra("back_schema", getStringParam("back_schema"));
                intent.putExtra("show_add", getIntParamOrDefault("show_add", 0));
            }
            if ("car_compare".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.GaragePkDetailActivity"));
                intent.putExtra("brand_name", getStringParam("brand_name"));
                intent.putExtra("series_name", getStringParam("series_name"));
                // The series id is read from "series_ids", and the car ids are passed as the raw
                // comma-separated string, not as a list.
                intent.putExtra("series_id", getStringParam("series_ids")); //注意series_id的k值
                intent.putExtra("default_sub_tab", getStringParam("tab_id"));
                intent.putExtra("car_id_list", getStringParam("car_ids"));
            }
            // The browser intent is built from the full uri and then pointed at the upload-capable
            // browser activity. swipe_mode defaults to 2 when the builder did not set it.
            if ("webview".equals(host)) {
                intent = SchemaRouter.createBrowserIntent(this, uri);
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.UploadBrowserActivity"));

                if (intent.getIntExtra("swipe_mode", -1) == -1) {
                    intent.putExtra("swipe_mode", 2);
                }
            }
            // Identical to the webview host, so both hosts reach the same browser activity.
            if ("ugc_upload_webview".equals(host)) {
                intent = SchemaRouter.createBrowserIntent(this, uri);
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.activity.UploadBrowserActivity"));

                if (intent.getIntExtra("swipe_mode", -1) == -1) {
                    intent.putExtra("swipe_mode", 2);
                }
            }
            if ("ad_webview".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.ad.adwebview.AdBrowserActivity"));
                String url = getStringParam("url");
                if (!TextUtils.isEmpty(url)) {
                    // URL-encoded values are decoded as UTF-8. A malformed escape makes URLDecoder
                    // throw IllegalArgumentException, and the method returns null.
                    url = URLDecoder.decode(url, "UTF-8");
                }
                String webViewTitle = getStringParam("web_title");
                String logExtra = getStringParam("log_extra");
                int intercept_flag = getIntParamOrDefault("intercept_flag", -1);
                long ad_id = getLongParam("ad_id");
                String videoId = getStringParam("video_id");

                String shareUrl = getStringParam("share_url");
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareUrl = URLDecoder.decode(shareUrl, "UTF-8");
                }
                String shareCoverUrl = getStringParam("share_cover_url");
                if (!TextUtils.isEmpty(shareCoverUrl)) {
                    shareCoverUrl = URLDecoder.decode(shareCoverUrl, "UTF-8");
                }
                String shareDesc = getStringParam("share_description");
                String shareTitle = getStringParam("share_title");

                String backText = getStringParam("back_text");
                String backImageUrl = getStringParam("back_image");
                String backOpenUrl = getStringParam("back_open_url");
                if (!TextUtils.isEmpty(backOpenUrl)) {
                    backOpenUrl = URLDecoder.decode(backOpenUrl, "UTF-8");
                }
                intent.putExtra("ad_id", ad_id);
                intent.putExtra("log_extra", logExtra);
                intent.putExtra("intercept_flag", intercept_flag);
                intent.putExtra("web_title", webViewTitle);
                intent.putExtra("web_url", url);
                intent.putExtra("share_url", shareUrl);
                intent.putExtra("share_img", shareCoverUrl);
                intent.putExtra("share_desc", shareDesc);
                intent.putExtra("share_title", shareTitle);
                intent.putExtra("landing_more_title", backText);
                intent.putExtra("landing_more_image_url", backImageUrl);
                intent.putExtra("landing_more_open_url", backOpenUrl);
            }
            if ("garage_person".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.GaragePersonActivity"));
            }

            if ("owner_price_model".equals(host) || "owner_price_series".equals(host)) {
                final String GARAGE_PRICE_SERIES_COMPONENT_NAME = "com.ss.android.garage.activity.OwnerPriceActivity";
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), GARAGE_PRICE_SERIES_COMPONENT_NAME));
                String seriesName = uri.getQueryParameter("series_name");
                // Integer.valueOf throws on a missing or non-numeric series_id, and for the model
                // host on car_id, so such links make the method return null.
                Integer seriesId = Integer.valueOf(uri.getQueryParameter("series_id"));
                String brandName = uri.getQueryParameter("brand_name");
                intent.putExtra("car_series_name", seriesName);
                intent.putExtra("car_series_id", seriesId);
                intent.putExtra("car_brand_name", brandName);
                if ("owner_price_model".equals(host)) {
                    intent.putExtra("is_car_model", true);
                    Integer carId = Integer.valueOf(uri.getQueryParameter("car_id"));
                    intent.putExtra("car_id", carId);
                }
            }

            if ("wallet_withdraw".equals(host)) {
                // The tab index and name are wrapped in a Bundle under "bundle_fragment_args"
                // instead of being put as plain extras.
                int tabIndex = getIntParam("tab_index");
                String tabName = getStringParam("tab_name");
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(),
                        "com.ss.android.mine.WalletListActivity"));
                Bundle mBundle = new Bundle();
                mBundle.putInt("tab_index", tabIndex);
                mBundle.putString("tab_name", tabName);
                intent.putExtra("bundle_fragment_args", mBundle);
            }
            if ("wallet_center".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(),
                        "com.ss.android.mine.WalletActivity"));
            }

            if ("mine_gold".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.mine.MineGoldActivity"));
            }

            if ("ugc_group_join".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.drivers.ui.DriversJoinCircleActivity"));
            }

            if ("car_city_dealer_list".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.SingleCityDealerListActivity"));
                intent.putExtra("series_id", getStringParam("series_id"));
                intent.putExtra("series_name", getStringParam("series_name"));
                intent.putExtra("car_id", getStringParam("car_id"));
                intent.putExtra("car_name", getStringParam("car_name"));
                intent.putExtra("brand_name", getStringParam("brand_name"));
                // city_name is renamed to key_city_name, the key the dealer list screen reads.
                intent.putExtra("key_city_name", getStringParam("city_name"));
                intent.putExtra("official_price", getStringParam("official_price"));
            }
            if ("ugc_find_user".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.mine.friend.UgcFindUserActivity"));
            }
            if ("ar_car".equals(host)) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.auto.arcar.ArCarActivity"));
                intent.putExtra("series_id", getStringParam("series_id"));
                intent.putExtra("series_name", getStringParam("series_name"));
                intent.putExtra("car_id", getStringParam("car_id"));
                intent.putExtra("ns_url", getStringParam("ns_url"));
            }

            // Everything below applies to any branch that produced an intent. Hosts with no intent
            // return null here before any extras are attached.
            if (intent == null) {
                return null;
            }

            //attach params
            String trigger = getStringParam("trigger");
            // A trigger value is passed on only when non-empty, for every host that reaches this
            // tail.
            if (!TextUtils.isEmpty(trigger)) {
                intent.putExtra("trigger" , trigger);
            }

            String pushLabel = getStringParam("gd_label");
            // A push-click is reported only when gd_label is "click_news_notify". The channel id
            // is the launching intent's "post_back" extra, or empty when there is no launching
            // intent.
            if ("click_news_notify".equals(pushLabel)) {
                Intent myIntent = getIntent();
                String channelId = "";
                if (myIntent != null) {
                    String backJson = myIntent.getStringExtra("post_back");
                    channelId = backJson;
                }

                PushClickTracker.reportPushClick(uri, channelId);
            }

            // uri is used without a null check, so a null uri throws here and the method returns
            // null.
            String growthFrom = uri.getQueryParameter("growth_from");
            if (!TextUtils.isEmpty(growthFrom)) {
                intent.putExtra("growth_from", growthFrom);
            }

            String categroyId = getStringParam("category_id");
            if (!StringUtils.isEmpty(categroyId)) {
                intent.putExtra("category_id" , categroyId);
            }

            String fromCategory = getStringParam("from_category");
            if (!StringUtils.isEmpty(fromCategory)) {
                intent.putExtra("from_category" , fromCategory);
            }

            String addGdExtJson = getStringParam("gd_ext_json");

            String originGdExtJson = intent.getExtras() != null ? intent.getExtras().getString("gd_ext_json") : null;
            // The link's gd_ext_json is added only when the branch did not already set one. For
            // example, concern and thread_detail set it via getGdExtJson, so their values are
            // kept.
            if(!StringUtils.isEmpty(addGdExtJson) && StringUtils.isEmpty(originGdExtJson)){
                intent.putExtra("gd_ext_json" , addGdExtJson);
            }
            int list_type = getIntParam("list_type");
            // list_type is added only when it is not -1, the value used here as absent.
            if (list_type!=-1)
                intent.putExtra("list_type",list_type);
            // Every intent that reaches this point leaves with swipe_mode 2, replacing any value a
            // branch set earlier.
            intent.putExtra("swipe_mode", 2);

            //attach uri params
            SchemaRouter.applyUriParams(intent, uri);

            // When EventCenter holds Boolean true under "publish_page_tips_shown", a
            // PlaceholderEvent is posted on the bus. Any other value or type posts nothing.
            Object obj = EventCenter.getInstance().get("publish_page_tips_shown");
            if(obj instanceof Boolean && (boolean)obj){
                EventBus.post(new PlaceholderEvent());
            }
        } catch (Exception e) {
            // Any exception while building, such as bad numbers, bad JSON or a missing service,
            // discards the partly built intent so handleAction sees null.
            ThrowableExtension.printStackTrace(e);
            intent = null;
        }

        return intent;
    }

    /**
     * Shared by ugc_detail and ugc_detail_list so both open the same short-video detail screen.
     */
    private ComponentName getUgcVideoDetailComponent() {
        return new ComponentName(getPackageName(), "com.ss.android.auto.ugc.video.activity.UgcVideoDetailActivity");
    }

    /**
     * The link's own gd_ext_json wins when non-empty. Otherwise a JSON object is built: enter_from
     * "feed" gives {"enter_from":"feed"}, and no enter_from gives {}.
     */
    private String getGdExtJson() {
        String gdExtJson = getStringParam("gd_ext_json");
        if (!TextUtils.isEmpty(gdExtJson)) {
            return gdExtJson;
        }
        JSONObject jsonObject = new JSONObject();
        String enterFrom = getStringParam("enter_from");
        if (TextUtils.isEmpty(enterFrom)) {
            return jsonObject.toString();
        }
        try {
            jsonObject.put("enter_from", enterFrom);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }

    /**
     * Adds api_param only when present and returns the same intent, so callers can chain or
     * reassign without making a copy.
     */
    private Intent appendApiParam(Intent intent) {
        String apiParam = getStringParam("api_param");
        if (!TextUtils.isEmpty(apiParam)) {
            intent.putExtra("api_param", apiParam);
        }
        return intent;
    }

    /**
     * Without a uri there are no search parameters, so no intent is made.
     */
    private Intent getSearchIntent() {
        if (uri == null)
            return null;

        Intent in = new Intent();
        // When this activity is the root of its task the alias component is used instead of
        // SearchActivity directly.
        in.setClassName(this,
                isTaskRoot() ? "com.ss.android.article.base.feature.search.SearchActivityAlias"
                        : "com.ss.android.article.base.feature.search.SearchActivity");
        in.putExtra("keyword", uri.getQueryParameter("keyword"));
        in.putExtra("from", uri.getQueryParameter("from"));
        String curTab = uri.getQueryParameter("cur_tab");
        if (!TextUtils.isEmpty(curTab)) {
            in.putExtra("cur_tab", curTab);
        }
        String hint = uri.getQueryParameter("search_hint");
        if (!TextUtils.isEmpty(hint)) {
            in.putExtra("search_hint", hint);
        }
        String search_source = uri.getQueryParameter("search_source");
        if (!TextUtils.isEmpty(search_source)) {
            in.putExtra("search_source", search_source);
        }
        String search_page_from = uri.getQueryParameter("search_page_from");
        if (!TextUtils.isEmpty(search_page_from)) {
            in.putExtra("search_page_from", search_page_from);
        }
        String searchmotor_id = uri.getQueryParameter("motor_id");
        if (!TextUtils.isEmpty(searchmotor_id)) {
            in.putExtra("motor_id", searchmotor_id);
        }
        // Only the exact value "1" adds NEW_TASK with CLEAR_TOP, so an existing search screen is
        // reused instead of stacked.
        String is_pose_same = uri.getQueryParameter("pop_same");
        if (!TextUtils.isEmpty(is_pose_same)) {
            if (is_pose_same.equals("1")) {
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        return in;
    }

    private Intent getFavoriteIntent() {
        Intent favorite_intent = new Intent();
        favorite_intent.setClassName(this, "com.ss.android.article.base.feature.feed.activity.FeedFavoriteActivity");
        // REORDER_TO_FRONT brings an existing favourites screen forward instead of starting a
        // second copy.
        favorite_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return favorite_intent;
    }

    private Intent getHomeIntent() {
        Intent homeIntent = null;
        // Only the three listed paths build an intent, each from the main target intent with one
        // distinguishing extra. Any other path returns null.
        if ("/news".equals(path)) {
            homeIntent = SingleAppData.getSingleAppData().getTargetActivityIntent();
            homeIntent.putExtra("open_category_name", "__all__");
        }

        if ("/activity".equals(path)) {
            homeIntent = SingleAppData.getSingleAppData().getTargetActivityIntent();
            homeIntent.putExtra("view_update", true);
        }

        if ("/category".equals(path)) {
            homeIntent = SingleAppData.getSingleAppData().getTargetActivityIntent();
            homeIntent.putExtra("view_category", true);
        }
        // setTaskFlags ignores null, so an unmatched path is safe to pass here.
        setTaskFlags(homeIntent);

        //统计内容
        String growFrom = uri == null ? "" : uri.getQueryParameter("growth_from");
        // A growth_from value is logged as a "launch" event even when no intent was built for the
        // path.
        if (!StringUtils.isEmpty(growFrom)) {
            EventLogger.log(this, "launch", growFrom);
        }
        return homeIntent;
    }

    /**
     * Adds CLEAR_TOP and SINGLE_TOP always, and CLEAR_TASK on API 11 and later, the level where
     * that flag exists. A null intent is skipped.
     */
    @TargetApi(11)
    private static void setTaskFlags(Intent intent) {
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
    }

    private Intent getLoginIntent() {
        String platform = getStringParam("platform");
        if (!TextUtils.isEmpty(platform)) {
            // One platform alias is rewritten to the key the account service expects; the other
            // listed values map to themselves and unknown values pass through unchanged.
            switch (platform) {
                case "mobile":
                    platform = "mobile";
                    break;
                case "weixin":
                    platform = "weixin";
                    break;
                case "qq":
                    platform = "qzone_sns";
                    break;
                default:
                    break;
            }
        }
        String titleType = uri.getQueryParameter("title_type");
        String loginSource = uri.getQueryParameter("login_source");
        AccountService service = ProviderRegistry.getInstance(AccountService.class);

        // The phone route and one other platform value open login only when accountData reports no
        // login, and return null otherwise. The two remaining platform values always get a login
        // intent, and anything else gets null.
        if ("mobile".equals(platform) || "toutiao".equals(platform)) {
            if (!accountData.isLogin()) {
                Intent intent = service.getLoginIntent(AdsAppActivity.this, platform);
                intent.putExtras(AccountBundles.buildArgs(titleType, loginSource));
                return intent;
            } else {
                return null;
            }
        } else if ("weixin".equals(platform)
                || "qzone_sns".equals(platform)) {
            //微信或者qq,全部都是直接跳转到登录页面
            Intent intent = service.getLoginIntent(AdsAppActivity.this, platform);
            intent.putExtras(AccountBundles.buildArgs(titleType, loginSource));
            return intent;
        }
        return null;
    }

    /**
     * Returns true when a detail link should open inside the caller's task. This is the case for
     * two particular gd_label values, or when stay_tt is "0". All other links, and a null uri,
     * return false, which sends the target to a new task.
     */
    @Override
    protected final boolean handleUri(Uri uri){
        if (uri == null)
            return false;

        String gdLabel = uri.getQueryParameter("gd_label");
        if ("detail".equals(uri.getHost())) {
            if ("baidu_inapp".equals(gdLabel)) {
                return true;
            }

            if("toutiao_yy".equals(gdLabel)){
                return true;
            }

            try {
                // The stay_tt check runs only after both gd_label checks have failed, and any
                // exception from reading it is ignored, giving false.
                if ("0".equals(uri.getQueryParameter("stay_tt"))) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }
}

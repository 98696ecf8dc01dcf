/*
 * Keeps the app's process-wide configuration. readSettings loads dozens of values from the
 * app_setting shared preferences, updateSettings merges the server's settings JSON into them and
 * reports whether anything changed, and writeSettings stores them again under the same keys.
 * Per-category feed state lives in CategoryEntry objects, which setCategoryLastFetch,
 * setCategoryTopTime, isCategoryFresh and getCategoryTip share. getCategoryTip also queues tip
 * requests that CategoryTipTask serves one at a time. Lifecycle hooks (initSdks, onAppStart,
 * onMainActivityCreate, activity resume and pause, account refresh) run the A/B draws, send the
 * info-structure report, reset category state when the user changes and control the event sender
 * host, while location settings and city changes pass through startLocationService, updateCity and
 * checkLocationCity.
 */
package com.ss.android.article.base.app;


import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import com.ss.android.article.base.feature.feed.presenter.CachedFeedData;
import java.util.WeakHashMap;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.model.SpipeItem;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.account.v2.AccountService;
import com.ss.android.ad.spreadcache.AutoRefreshSpreadManager;
import com.ss.android.article.base.IArticleApi;
import com.ss.android.article.base.app.account.LocalSettings;
import com.ss.android.article.base.app.account.UnreadMessageSource;
import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.feature.app.ArticleJsonParser;
import com.ss.android.article.base.feature.app.PromptDialog;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.command.CommandHandler;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.feature.feed.model.CategoryTipObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryThread;
import com.ss.android.article.base.feature.feed.presenter.FilterWordsHolder;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.splash.SplashAdManager;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.helper.ArticleHelper;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.helper.LocationPrompt;
import com.ss.android.article.base.helper.ResumeMonitor;
import com.ss.android.article.base.fpsmonitor.FpsMonitor;
import com.ss.android.article.common.ValueCache;
import com.ss.android.article.common.entity.state.FeedState;
import com.ss.android.article.common.share.info.ShareTitleProvider;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.baseapp.CommandDispatcher;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.AppConfig;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationAlertHelper;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.location.CityLocationHelper;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.common.util.AppMetaReader;
import com.ss.android.common.util.EventsSender;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.db.DbHelper;
import com.ss.android.event2.EventTypes;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.activity.MainActivityBase;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.newmedia.network.InfoStructureReportThread;
import com.ss.android.newmedia.util.CityLogUtils;
import com.ss.android.theme.ThemeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for general app settings and services
 */
public class AppData extends AppLaunchState implements UserActionManager.ActionListener, ShareTitleProvider, AppLog.i {
    /**
     * Process-wide value of use_ok_http, -1 until a stored or server value arrives; a server
     * settings object without the key sets it back to -1.
     */
    private static int useOkHttp = -1;
    /**
     * Static JSON text of the temai_url_list array, filled by readSettings and by updateSettings
     * when the server sends an array.
     */
    private static String temaiUrlList;
    protected UnreadMessageSource unreadMessageSource;
    private String debugHost;
    private String debugDetail;
    /**
     * These public switches, like most motor fields below, are set by applyMotorMainConfig from
     * motor_main_config.
     */
    public boolean h5Search;
    public String h5SearchUrl;
    public boolean banEmojiComment;
    public boolean banPicComment;
    public boolean profileVersionV2;
    public int subCategorySlide;
    /**
     * Held weakly so AppData does not keep the feed host reachable after its screen is gone;
     * getFeedFragment may therefore return null.
     */
    private WeakReference<FeedHost> feedFragmentRef;
    private String wendaSettings;
    private int abArchitectureType;
    private boolean forbidGoDetailInterationKit;
    /**
     * Last channel_control_conf object; writeSettings writes it only while non-null, so a stored
     * value survives saves during which none arrived.
     */
    private JSONObject channelControlConf;
    private int videoDetailFlexibleProportion;
    private String feedDizaoGif;
    private String brilliantCommentIcon;
    private boolean resolution1080pEnable;
    /**
     * JSON array text of login entries, handed to the account service delegate whenever it is read
     * or replaced.
     */
    private String loginList;
    private String cheyouVideoWenan;
    private boolean useNewSearch;
    private boolean useOfflineCache;
    private boolean useOfflineDecode;
    private String pushInterestText;
    private long pushInterestPullLast;
    private String pushGuideDlgArgs;
    /**
     * Location intervals from lbs_sync_interval, lbs_alert_interval and lbs_locate_interval
     * (stored defaults 600, 7200 and 600); startLocationService passes them to the location
     * helpers.
     */
    private int lbsSyncInterval;
    private int lbsAlertInterval;
    private int lbsLocateInterval;
    /**
     * State code passed in by updateCity; checkLocationCity acts on state 3 and sets it back to -1
     * once it has handled a fresh location.
     */
    private int cityLocateState;
    private String currentCityName;
    private String cityLocateExtra;
    private String jsActlogUrl;
    private String loginDialogStrategy;
    private JSONObject npsControlConfigure;
    private long npsMaxTimeInterval;
    private int npsMaxReqThreshold;
    private boolean enableFirstSwitchCategory;
    private List<String> downloadChannel;
    protected String essayReportOptions;
    /**
     * From motor_feed_config.back_press_action.tab_feed: the value of its default key, and a
     * comma-joined list of the tab keys whose value is 0.
     */
    private int backPressActionEnable = 0;
    private String backPressActionDisableList = "";
    private String privacyPolicyConfig = "";
    protected boolean showAbstract = false;
    /**
     * Display preferences with the ranges readSettings enforces: loadImagePref and commentMode
     * 0..2, fontSizeMode 0..3; stored values outside these fall back to 0.
     */
    protected int loadImagePref = 0;
    protected int refreshMode = 0;
    protected int fontSizeMode = 0;
    protected int commentMode = 0;
    protected long showLoginTip = 0L;
    protected boolean switchDomain = false;
    protected int articleExpireSeconds = 0;
    protected String articleHostList = "";
    protected String motorTabBarConfig = "";
    protected String answerHostList = "";
    protected String articleContentHostList = "";
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected String openSrcWithBrowserList = "";
    /**
     * Parsed from openSrcWithBrowserList and replaced together with it, so the two stay in step.
     */
    protected int[] openSrcBrowserIds = null;
    protected int allowDownloadBaofeng = 1;
    protected int useImageQqShare = 1;
    protected String writeCommentHint = null;
    /**
     * Each server value here (settingFlags, searchButtonSettingEnabled,
     * categoryTabWhiteStyleEnabled) has an active copy that the getters read;
     * refreshActiveSettings copies them over, so a value updated during a session only shows after
     * the next copy.
     */
    protected int settingFlags = 0;
    protected int activeSettingFlags = 0;
    protected int searchButtonSettingEnabled = 0;
    protected int activeSearchButtonSetting = 0;
    protected int categoryTabWhiteStyleEnabled = 0;
    protected int activeWhiteStyle = 0;
    private int detailReportType = -1;
    private String detailReportText = "";
    private long lastSyncEntryGroupListTime = 0L;
    /**
     * 86400 seconds, one day; shouldSyncConfig measures the gap between config syncs with it.
     */
    private int syncIntervalSeconds = 86400;
    protected boolean loggedIn = false;
    private boolean useInfoStructure = true;
    private int mainInfoStructure = -1;
    private int lastInfoStructure = -1;
    /**
     * Cache for getInfoStructureType: -1 means not computed yet, after which the first computed
     * value stays for the process.
     */
    private int infoStructureType = -1;
    /**
     * Send flags for the info structure report; handleActivityResumed sends while one is set and
     * handleMsg clears them when the reply for a 10005 message comes in.
     */
    private boolean needSendInfoStructure = false;
    private boolean needSendCurrentInfoStructure = false;
    private long lastInfoStructureSendTime = 0L;
    /**
     * User id of the last logged-in user, -1 while logged out; onAccountRefresh compares against
     * it to tell whether the user changed.
     */
    protected long lastLoginUserId = -1L;
    /**
     * Guards queryCategoryTip so only one CategoryTipTask runs; onPostExecute clears it.
     */
    private boolean categoryTipTaskRunning = false;
    private long categoryTipQueryTime = 0L;
    private boolean permanentNotifyEnable = false;
    /**
     * True when permanent_notify_enable exists locally; updateSettings applies the server's value
     * only while it is false.
     */
    private boolean permanentNotifyKeySet = false;
    private int essayCommentDetailEnabled = 0;
    private int forumConcernEnabled = 0;
    private long lastConfigSyncTime;
    private boolean isFirstLaunch = true;
    private boolean concernDialogShown;
    private long lastApnTime;
    private long favorRefreshTime;
    private String[] hostList;
    private int trafficTrackIntervalSec = 60;
    private String listUiOption = "";
    private String detailUiOption = "";
    private Map<String, String> extraSettings = new LinkedHashMap<>();
    /**
     * Pending tip requests in insertion order; queryCategoryTip serves the last-inserted category
     * first, and getCategoryTip moves a category to the end by removing and re-inserting it.
     */
    LinkedHashMap<String, CategoryTipObj> categoryTips = new LinkedHashMap<>();
    public int sessionMode = 1;
    public int sessionFlag = 0;
    public int sessionCounter = 0;
    private boolean isSysLocaleUpload = true;
    private boolean isBaiduLocaleUpload = true;
    private boolean isGaodeLocaleUpload = true;
    private boolean isLocaleRequestGps = false;
    /**
     * Event sender host and the wall-clock time it was recorded; initSdks drops a host older than
     * 48 hours.
     */
    private String eventSenderHost = "";
    private String eventSenderHostBackup = "";
    private long eventSenderHostRecordTime = 0L;
    /**
     * Version code stored at the first launch of the main activity.
     */
    protected int firstVersionCode = 0;
    private HashMap<String, Integer> npsSubMaxReqThresholds = new HashMap<>();
    /**
     * Per-category overrides filled from the hotsoon entry of channel_control_conf; an interval of
     * 0 makes isCategoryFresh report that category as always fresh.
     */
    public HashMap<String, Integer> categoryAutoRefreshIntervals = new HashMap<>();
    public HashMap<String, Boolean> categoryShowLastRead = new HashMap<>();
    /**
     * ClassFinder may not supply an instance, so both fields are read through getters that create
     * a default when null.
     */
    private AppSettings appSettings = com.bytedance.article.common.setting.ClassFinder.findClass(AppSettings.class);
    private AbSettings abSettings = com.bytedance.article.common.setting.ClassFinder.findClass(AbSettings.class);
    private boolean firstSettingsLoad = true;
    public HashMap<Long, FeedState> articleEntities = new HashMap<>();
    public Map<Long, Long> articleTimestamps = new ArrayMap<>();
    private int liteCategoryRefresh = 0;
    /**
     * Maximum player heights as fractions, 0.6 by default; updateSettings accepts only positive
     * values.
     */
    private float listPlayerMaxHeightPercent = 0.6F;
    private float detailPlayerMaxHeightPercent = 0.6F;
    /**
     * Category state keyed by category name, created lazily by the setters and zeroed in place by
     * resetCategoryEntries rather than removed.
     */
    protected final HashMap<String, CategoryEntry> categoryEntries = new HashMap<>();
    /**
     * Set back to 0 on every activity pause.
     */
    long lastRefreshTime = 0L;
    private boolean categoryIsInited = false;
    /**
     * -1 until motor_main_config supplies values.
     */
    protected int readInfoTime = -1;
    private int maxVideoDuration = -1;
    private long categoryRedTimeInterval = -1L;
    private boolean enableArticleDetailPreload = false;
    private boolean enableArticleJsPreRender = false;
    private boolean disableFeedRemoveMessage = false;
    private final String defaultLoginList;
    private int motorForbidPreloadDetail;
    private boolean splashAdSupportPreDrawTimeout;
    public final com.bytedance.common.utility.collection.d<Object> pendingMessages;
    private JsConfigHelper jsConfigHelper;

    /**
     * Registers the app's command handler with the command dispatcher and loads last_version_code
     * from app_setting once per process, guarded by the base class's mVersionCodeLoaded flag.
     */
    protected AppData(AppConfig context, String appName, String channel) {
        super(context, appName, channel);
        this.defaultLoginList = "[\"QQ\", \"wechat\", \"weibo\"]";
        this.motorForbidPreloadDetail = 0;
        this.splashAdSupportPreDrawTimeout = true;
        mContext.getResources().getColor(com.ss.android.autoprice.R.color.iz);
        this.pendingMessages = new com.bytedance.common.utility.collection.d<>();
        CommandDispatcher.getInstance().register(CommandHandler.getInstance(context.getContext()));
        jsConfigHelper = JsConfigHelper.getInstance();
        if (!mVersionCodeLoaded) {
            SharedPreferences prefs = mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
            mLastVersionCode = prefs.getInt("last_version_code", 0);
            mVersionCodeLoaded = true;
        }
    }

    /**
     * Marks the permanent notification value as locally set, so later server values of
     * permanent_notify_enable no longer replace it, and raises the pending-save flag.
     */
    private void setPermanentNotify(boolean enabled) {
        mStringSet.add("permanent");
        this.permanentNotifyEnable = enabled;
        this.permanentNotifyKeySet = true;
        mPendingSettingsSave = true;
    }

    /**
     * Returns the js_actlog_url setting.
     */
    @Override
    public final String c() {
        return this.jsActlogUrl;
    }

    /**
     * Returns the shared instance kept by the base class; throws IllegalStateException when it is
     * missing or not an AppData, so it cannot be used before the application object has been
     * created.
     */
    public static AppData getInstance() {
        if (!(sInstance instanceof AppData)) {
            throw new IllegalStateException("AppData not init or invalid");
        }
        return (AppData) sInstance;
    }

    /**
     * The test host typed on the debug panel of the mine page.
     */
    public final void setDebugHost(String debugHost) {
        this.debugHost = debugHost;
    }

    /**
     * The detail text typed on the debug panel of the mine page.
     */
    public final void setDebugDetail(String debugDetail) {
        this.debugDetail = debugDetail;
    }

    public final FeedHost getFeedFragment() {
        return this.feedFragmentRef == null ? null : this.feedFragmentRef.get();
    }

    public final void setFeedFragment(FeedHost feedFragment) {
        this.feedFragmentRef = new WeakReference<FeedHost>(feedFragment);
    }

    /**
     * The JSON parser creator and request validator are set up before the base class starts its
     * SDKs; refreshActiveSettings then fixes the active flag values for this session, and the
     * current login state seeds loggedIn and lastLoginUserId for onAccountRefresh to compare
     * against.
     */
    @Override
    protected final void initSdks(Context context) {
        JsonMapper.setInstanceCreator(ArticleJsonParser.getInstance());
        RequestValidator.init();
        super.initSdks(context);
        this.refreshActiveSettings();
        UserActionManager.getInstance(this.mContext).addListener(this);
        SpipeData spipeData = SpipeData.getInstance();
        this.loggedIn = spipeData.isLogin();
        if (spipeData.isLogin()) {
            this.lastLoginUserId = spipeData.getUserId();
        } else {
            this.lastLoginUserId = -1L;
        }

        SubscribeManager.init(context);
        if (this.jsConfigHelper != null) {
            this.jsConfigHelper.checkUpdates();
        }

        try {
            // A debug event sender host expires 172800000 ms (48 hours) after it was recorded;
            // both host and time are cleared so it is not reused.
            if (System.currentTimeMillis() - this.eventSenderHostRecordTime > 172800000L) {
                this.eventSenderHost = "";
                this.eventSenderHostRecordTime = 0L;
            }

            // The sender is turned on only with a remembered host and either Logger.debug() or the
            // local_test channel; every other path without an exception turns it off.
            if (!StringUtils.isEmpty(this.eventSenderHost) && (Logger.debug() || "local_test".equals(AppMetaReader.getInstance(this.mContext).getString("meta_umeng_channel", null)))) {
                this.pushEventSenderHost();
                return;
            }
            EventsSender.inst().setSenderEnable(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reacts only to users with a positive id. Action 1009 with status 100 or 101 marks the user
     * subscribed or unsubscribed and posts a StatusInfo whose subtitle is the user id and title
     * the media id as text. A userStateChanged event then carries a sparse array with key 2 set to
     * 1 or 0 for statuses 100 and 101, or key 1 set to 1 or 0 for 102 and 103; other actions or
     * statuses dispatch nothing.
     */
    @Override
    public void onUserActionDone(int action, int status, BaseUser user) {
        if (user != null && user.mUserId > 0L) {
            if (action == 1009 && (status == 100 || status == 101)) {
                boolean subscribed = status == 100;
                SubscribeDataManager.setSubscribed(user.mUserId, subscribed);
                StatusInfo statusInfo = new StatusInfo();
                statusInfo.visible = subscribed;
                statusInfo.subtitle = "" + user.mUserId;
                statusInfo.title = "" + user.mMediaId;
                EventBus.post(statusInfo);
            }

            SparseArrayCompat arr = new SparseArrayCompat();
            if (action == 1009 && status == 100) {
                arr.put(2, 1);
            } else if (action == 1009 && status == 101) {
                arr.put(2, 0);
            } else if (action == 1009 && status == 102) {
                arr.put(1, 1);
            } else if (action == 1009 && status == 103) {
                arr.put(1, 0);
            }
            if (arr.size() == 0) return;
            com.ss.android.common.event.EventBus.dispatch(EventTypes.userStateChanged, EventTypes.userStateChanged, Long.valueOf(user.mUserId), arr);
        }
    }

    /**
     * Runs the A/B draws only when the stored last_version_code is below the running version code,
     * and does so before the base class's own start handling.
     */
    @Override
    public final void onAppStart(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            int lastVersion = sharedPreferences.getInt("last_version_code", 0);
            if (lastVersion < this.mVersionCode) {
                Logger.d("ab_test", "lastVersion:" + lastVersion + "; currVersion:" + this.mVersionCode);
                // White tab style draw: switch version 521, stored key
                // category_tab_white_style_enabled, hit value 1.
                runAbTest(context, 521, "category_tab_white_style_enabled", 1);
                SharedPreferences prefs = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                if (prefs != null) {
                    // The search button draw (switch version 522, hit value 2) runs only for info
                    // structure type 1, and is skipped when a positive search button value is
                    // already stored or bit 1 of setting_flags is set.
                    boolean newStructure = this.getInfoStructureType() == 1;
                    if (!newStructure) {
                        Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof old structer");
                    } else {
                        int searchIconShow = prefs.getInt("search_button_setting_enabled", -1);
                        if (searchIconShow > 0) {
                            Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof having set searchIconShow: " + searchIconShow);
                        } else if ((prefs.getInt("setting_flags", 0) & 1) > 0) {
                            Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof having set category_menu ");
                        } else {
                            runAbTest(context, 522, "search_button_setting_enabled", 2);
                        }
                    }
                }
            }
        }

        super.onAppStart(context);
        if (context instanceof Activity) {
            ThemeHelper.isNightMode();
        }
    }

    /**
     * Draws a stored A/B value for abKey while the running version code is below switchVersion. A
     * positive stored value stops the draw; otherwise the key gets hitValue on a hit and 0 on a
     * miss, and because 0 is not positive a later call may draw again.
     */
    private static void runAbTest(Context context, int switchVersion, String abKey, int hitValue) {
        Logger.d("ab_test", "maxVersionCode:" + switchVersion + "; abKey:" + abKey + "; ratio:0.05; hitValue:" + hitValue);
        AppData config = getInstance();
        SharedPreferences prefs = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        if (prefs != null && config.mVersionCode < switchVersion) {
            int value = prefs.getInt(abKey, -1);
            if (value > 0) {
                Logger.d("ab_test", "abKey:" + abKey + "; have set valid value:" + value);
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            if (editor == null) {
                return;
            }

            // A hit needs System.nanoTime modulo 1000 below 50, so 50 of 1000 residues, about 5%;
            // for example a reading ending in 037 hits and one ending in 512 misses.
            boolean isHit = System.nanoTime() % 1000L < 50L;
            Logger.d("ab_test", "abKey:" + abKey + "; isHit:" + isHit);
            editor.putInt(abKey, isHit ? hitValue : 0);
            com.bytedance.common.utility.c.a.a(editor);
        }
    }

    /**
     * Loads the stored fields from the app_setting preferences after the base class and the two
     * settings objects. Besides reading, it clamps a few ranges and pushes the parsed host lists,
     * hotsoon overrides and login list to their consumers, so stored configuration takes effect
     * here.
     */
    @Override
    protected final void readSettings(SharedPreferences pref) {
        super.readSettings(pref);
        this.getAppSettings().loadData(pref);
        this.getAbSettings().loadData(pref);
        this.refreshMode = pref.getInt("refresh_list_pref", 0);
        this.showFavorLoginPopup = pref.getBoolean("show_favor_login_popup", true);
        this.lastFavorTime = pref.getLong("last_favor_time", 0L);
        this.favorShareEnabled = pref.getBoolean("favor_share_enabled", false);
        this.lastReadEnabled = pref.getBoolean("last_read_enabled", true);
        this.videoIpv6First = pref.getBoolean("video_ipv6_first", false);
        this.feedAutoPlayEnabled = pref.getInt("feed_auto_play_enabled", 0);
        this.videoAutoPlayMode = pref.getInt("video_auto_play_mode", 0);
        this.itemDislikeTipEnabled = pref.getInt("item_dislike_tip_enabled", 0);
        this.loadImagePref = pref.getInt("load_image_pref", 0);
        if (this.loadImagePref < 0 || this.loadImagePref > 2) {
            this.loadImagePref = 0;
        }

        // The computed default applies only when font_size_pref was never stored: 0 unless the
        // boolean resource is set, then 3 on a large-screen pad with at least 300 dpi and 2
        // otherwise.
        boolean useLargerFont = this.mContext.getResources().getBoolean(com.ss.android.autoprice.R.bool.a);
        DisplayMetrics metrics = this.mContext.getResources().getDisplayMetrics();
        boolean highDensity = metrics.densityDpi >= 300;
        this.fontSizeMode = pref.getInt("font_size_pref",
                useLargerFont ? (highDensity && com.bytedance.article.common.utils.TTUtils.isLargeScreenPad(this.mContext, metrics.widthPixels, metrics.heightPixels) ?
                        3 : 2) : 0);
        if (this.fontSizeMode < 0 || this.fontSizeMode > 3) {
            this.fontSizeMode = 0;
        }

        this.commentMode = pref.getInt("list_comment_pref", 0);
        if (this.commentMode < 0 || this.commentMode > 2) {
            this.commentMode = 0;
        }

        // show_abstract is read only when stored, so the field keeps its initial false when the
        // key is absent.
        if (pref.contains("show_abstract")) {
            this.showAbstract = pref.getBoolean("show_abstract", false);
        }

        // Records whether a local value exists. writeSettings always writes
        // permanent_notify_enable, so once settings have been saved this becomes true on the next
        // read and the server value stops applying.
        if (pref.contains("permanent_notify_enable")) {
            this.permanentNotifyKeySet = true;
        } else {
            this.permanentNotifyKeySet = false;
        }

        this.switchDomain = pref.getBoolean("switch_domain", false);
        this.showLoginTip = pref.getLong("show_login_tip", 0L);
        this.articleExpireSeconds = pref.getInt("article_expire_seconds", 600);
        this.currentCityName = pref.getString("current_city_name", "");
        CityLogUtils.logGpsCity(this.currentCityName);
        this.articleHostList = pref.getString("article_host_list", "");
        this.motorTabBarConfig = pref.getString("motor_tab_bar_config", "");
        this.answerHostList = pref.getString("answer_host_list", "");
        this.articleContentHostList = pref.getString("article_content_host_list", "");
        // article_host_list feeds ArticleHelper's full hosts, article_content_host_list both
        // ArticleHelper's hosts and FilterWordsHolder's block words, answer_host_list its filter
        // words; an empty or invalid list arrives as null.
        ArticleHelper.setFullHosts(parseHostList(this.articleHostList));
        ArticleHelper.setHosts(parseHostList(this.articleContentHostList));
        FilterWordsHolder.setFilterWords(parseHostList(this.answerHostList));
        FilterWordsHolder.setBlockWords(parseHostList(this.articleContentHostList));
        this.categoryRefreshInterval = pref.getInt("category_refresh_interval", 0);
        this.categoryTipInterval = pref.getInt("category_tip_interval", 0);
        this.openSrcWithBrowserList = pref.getString("open_src_with_browser_list", "");
        this.openSrcBrowserIds = ParseUtils.parseIntArray(this.openSrcWithBrowserList);
        this.allowDownloadBaofeng = pref.getInt("allow_download_baofeng", 0);
        this.useImageQqShare = pref.getInt("use_image_qq_share", 1);
        this.writeCommentHint = pref.getString("write_comment_hint", null);
        this.settingFlags = pref.getInt("setting_flags", 0);
        this.searchButtonSettingEnabled = pref.getInt("search_button_setting_enabled", 0);
        this.categoryTabWhiteStyleEnabled = pref.getInt("category_tab_white_style_enabled", 0);
        this.useInfoStructure = pref.getBoolean("use_info_structure", true);
        this.needSendInfoStructure = pref.getBoolean("need_send_info_structure", false);
        useOkHttp = pref.getInt("use_ok_http", -1);
        // The JS config helper reads its own keys from the same preferences.
        this.jsConfigHelper.loadPreferences(pref);
        this.detailReportType = pref.getInt("detail_report_type", -1);
        this.detailReportText = pref.getString("detail_report_text", "");
        this.essayReportOptions = pref.getString("essay_report_options", null);
        this.essayCommentDetailEnabled = pref.getInt("essay_comment_detail_enabled", 0);
        this.forumConcernEnabled = pref.getInt("forum_concern_enabled", 0);
        this.permanentNotifyEnable = pref.getBoolean("permanent_notify_enable", false);
        this.lastSyncEntryGroupListTime = pref.getLong("last_sync_entry_group_list_time", 0L);
        this.pushInterestText = pref.getString("push_interest_text", "");
        this.pushGuideDlgArgs = pref.getString("push_guide_dlg_args", "");
        this.pushInterestPullLast = pref.getLong("push_interest_pull_last", 0L);
        this.isSysLocaleUpload = pref.getBoolean("is_sys_locale_upload", true);
        this.isBaiduLocaleUpload = pref.getBoolean("is_baidu_locale_upload", true);
        this.isGaodeLocaleUpload = pref.getBoolean("is_gaode_locale_upload", true);
        this.isLocaleRequestGps = pref.getBoolean("is_locale_request_gps", false);
        this.lbsSyncInterval = pref.getInt("lbs_sync_interval", 600);
        this.lbsAlertInterval = pref.getInt("lbs_alert_interval", 7200);
        this.lbsLocateInterval = pref.getInt("lbs_locate_interval", 600);
        this.jsActlogUrl = pref.getString("js_actlog_url", "");
        this.eventSenderHost = pref.getString("event_sender_host", "");
        this.eventSenderHostRecordTime = pref.getLong("event_sender_host_record_time", 0L);
        this.trafficTrackIntervalSec = pref.getInt("traffic_track_interval_sec", 60);
        this.firstVersionCode = pref.getInt("first_version_code", 0);
        this.wendaSettings = pref.getString("wenda_settings", "");
        this.abArchitectureType = pref.getInt("ab_architecture_type", 0);
        long now = System.currentTimeMillis();
        // A sync time in the future, for instance after the clock was set back, is pulled back to
        // now so interval checks do not wait past it.
        if (this.lastSyncEntryGroupListTime > now) {
            this.lastSyncEntryGroupListTime = now;
        }

        this.concernDialogShown = pref.getBoolean("concern_dialog_shown", true);
        this.listUiOption = pref.getString("list_ui_option", "");
        this.detailUiOption = pref.getString("detail_ui_option", "");
        temaiUrlList = pref.getString("temai_url_list", "");
        this.loginDialogStrategy = pref.getString("login_dialog_strategy", "");
        this.listPlayerMaxHeightPercent = pref.getFloat("list_player_max_height_percent", 0.6F);
        this.detailPlayerMaxHeightPercent = pref.getFloat("detail_player_max_height_percent", 0.6F);
        this.liteCategoryRefresh = pref.getInt("lite_category_refresh", 0);
        this.videoDetailFlexibleProportion = pref.getInt("video_detail_flexbile_proportion_enabled", 0);
        // A malformed channel_control_conf is only logged, leaving channelControlConf null and the
        // hotsoon overrides as they were.
        String channelConf = pref.getString("channel_control_conf", "");
        if (!StringUtils.isEmpty(channelConf)) {
            try {
                this.channelControlConf = new JSONObject(channelConf);
                applyHotsoonSettings(this.channelControlConf);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        this.backPressActionEnable = pref.getInt("back_press_action_enable", 0);
        this.backPressActionDisableList = pref.getString("back_press_action_disable_list", "");
        this.readInfoTime = pref.getInt("read_info_time", -1);
        this.maxVideoDuration = pref.getInt("max_video_duration", -1);
        this.feedDizaoGif = pref.getString("feed_dizao_gif", "");
        this.brilliantCommentIcon = pref.getString("brilliant_comment_icon", "");
        this.categoryRedTimeInterval = pref.getLong("category_red_time_interval", -1L);
        this.enableArticleDetailPreload = pref.getBoolean("enable_article_detail_preload", false);
        this.enableArticleJsPreRender = pref.getBoolean("enable_article_js_pre_render", false);
        this.disableFeedRemoveMessage = pref.getBoolean("disable_feed_remove_message", false);
        this.useNewSearch = pref.getBoolean("use_new_search", false);
        this.useOfflineCache = pref.getBoolean("use_offline_cache", false);
        this.useOfflineDecode = pref.getBoolean("use_offline_decode", false);
        // download_channel is stored as a JSON array of strings; on malformed JSON the list keeps
        // whatever entries were read before the error, possibly none.
        String downloadChannelJson = pref.getString("download_channel", "");
        if (!TextUtils.isEmpty(downloadChannelJson)) {
            this.downloadChannel = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(downloadChannelJson);
                for (int i = 0; i < array.length(); i++) {
                    this.downloadChannel.add(array.optString(i));
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        this.resolution1080pEnable = pref.getBoolean("resolution_1080p_enable", false);
        // Without a stored login list the same three-entry default as in applyMotorMainConfig is
        // used, and the result goes to the account service delegate below.
        this.loginList = pref.getString("login_list", "[\"QQ\", \"wechat\", \"weibo\"]");
        this.privacyPolicyConfig = pref.getString("privacy_policy_config", "");
        com.bytedance.frameworks.b.a.e.a(AccountService.class).getDelegate().setLoginList(this.loginList);
    }

    /**
     * Only a MainActivityBase marks the first launch; with a launch count of 0 the running version
     * code is stored as first_version_code. getFlags comes after the first-launch update, because
     * the info structure type it reads is computed from isFirstLaunch on its first use.
     */
    @Override
    public final void onMainActivityCreate(Context context) {
        if (context instanceof MainActivityBase) {
            int launchCount = getLaunchCount();
            this.isFirstLaunch = launchCount == 0;
            if (this.isFirstLaunch) {
                this.firstVersionCode = mAppConfig.getVersionCode();
                SharedPreferences.Editor editor = mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                editor.putInt("first_version_code", this.firstVersionCode);
                com.bytedance.common.utility.c.a.a(editor);
            }

            // Flag bit 1 means info structure type 1; the architecture type then becomes 2, which
            // getFlags ORs in from then on, and ValueCache is reset.
            if ((getFlags() & 1) > 0) {
                abArchitectureType = 2;
                ValueCache.reset();
            }
        }
        super.onMainActivityCreate(context);
    }

    /**
     * Turns a JSON array text into its non-empty strings. Returns null for an empty string, an
     * empty array or any parse error; for example the text ["x", ""] gives a one-element list
     * holding x.
     */
    private static List<String> parseHostList(String message) {
        if (StringUtils.isEmpty(message)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(message);
            int length = array.length();
            if (length <= 0) {
                return null;
            }

            List<String> list = new ArrayList<String>();
            for (int i = 0; i < length; ++i) {
                String host = array.getString(i);
                if (!StringUtils.isEmpty(host)) {
                    list.add(host);
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads only the hotsoon entry of channel_control_conf into the per-category maps; missing
     * fields give 0 and false, and an interval of 0 makes isCategoryFresh treat that category as
     * always fresh.
     */
    private void applyHotsoonSettings(JSONObject settings) {
        if (settings == null) {
            return;
        }

        JSONObject hotsoon = settings.optJSONObject("hotsoon");
        if (hotsoon != null) {
            categoryAutoRefreshIntervals.put("hotsoon", hotsoon.optInt("auto_refresh_interval"));
            categoryShowLastRead.put("hotsoon", hotsoon.optBoolean("show_last_read"));
        }
    }

    /**
     * Writes the fields back under the keys readSettings uses, after the base class and the two
     * settings objects. A few keys are written that readSettings does not read back: main and last
     * info structure, the splash and profile flags, and sub_category_slide, which
     * getSubCategorySlide reads from getAppSharedPreferences.
     */
    @Override
    protected final void writeSettings(SharedPreferences.Editor editor) {
        super.writeSettings(editor);
        getAppSettings().saveData(editor);
        getAbSettings().saveData(editor);
        editor.putInt("load_image_pref", loadImagePref);
        editor.putInt("refresh_list_pref", refreshMode);
        editor.putBoolean("show_favor_login_popup", showFavorLoginPopup);
        editor.putLong("last_favor_time", lastFavorTime);
        editor.putBoolean("favor_share_enabled", favorShareEnabled);
        editor.putBoolean("last_read_enabled", lastReadEnabled);
        editor.putBoolean("video_ipv6_first", videoIpv6First);
        editor.putInt("feed_auto_play_enabled", feedAutoPlayEnabled);
        editor.putInt("video_auto_play_mode", videoAutoPlayMode);
        editor.putInt("item_dislike_tip_enabled", itemDislikeTipEnabled);
        editor.putInt("font_size_pref", fontSizeMode);
        editor.putInt("list_comment_pref", commentMode);
        editor.putBoolean("show_abstract", showAbstract);
        editor.putBoolean("switch_domain", switchDomain);
        editor.putInt("article_expire_seconds", articleExpireSeconds);
        editor.putString("article_host_list", articleHostList);
        editor.putString("motor_tab_bar_config", motorTabBarConfig);
        editor.putString("answer_host_list", answerHostList);
        editor.putString("article_content_host_list", articleContentHostList);
        editor.putInt("category_refresh_interval", categoryRefreshInterval);
        editor.putInt("category_tip_interval", categoryTipInterval);
        editor.putString("open_src_with_browser_list", openSrcWithBrowserList);
        editor.putInt("allow_download_baofeng", allowDownloadBaofeng);
        editor.putInt("use_image_qq_share", useImageQqShare);
        editor.putString("write_comment_hint", writeCommentHint);
        editor.putInt("setting_flags", settingFlags);
        editor.putInt("search_button_setting_enabled", searchButtonSettingEnabled);
        editor.putInt("category_tab_white_style_enabled", categoryTabWhiteStyleEnabled);
        editor.putBoolean("use_info_structure", useInfoStructure);
        editor.putInt("main_info_structure", mainInfoStructure);
        editor.putInt("last_info_structure", lastInfoStructure);
        editor.putInt("use_ok_http", useOkHttp);
        jsConfigHelper.savePreferences(editor);
        editor.putInt("detail_report_type", detailReportType);
        editor.putString("detail_report_text", detailReportText);
        editor.putString("essay_report_options", essayReportOptions);
        editor.putInt("essay_comment_detail_enabled", essayCommentDetailEnabled);
        editor.putInt("forum_concern_enabled", forumConcernEnabled);
        editor.putBoolean("permanent_notify_enable", permanentNotifyEnable);
        editor.putString("push_interest_text", pushInterestText);
        editor.putString("push_guide_dlg_args", pushGuideDlgArgs);
        editor.putLong("push_interest_pull_last", pushInterestPullLast);
        editor.putBoolean("is_sys_locale_upload", isSysLocaleUpload);
        editor.putBoolean("is_baidu_locale_upload", isBaiduLocaleUpload);
        editor.putBoolean("is_gaode_locale_upload", isGaodeLocaleUpload);
        editor.putBoolean("is_locale_request_gps", isLocaleRequestGps);
        editor.putInt("lbs_sync_interval", lbsSyncInterval);
        editor.putInt("lbs_alert_interval", lbsAlertInterval);
        editor.putInt("lbs_locate_interval", lbsLocateInterval);
        editor.putString("js_actlog_url", jsActlogUrl);
        editor.putString("event_sender_host", eventSenderHost);
        editor.putLong("event_sender_host_record_time", eventSenderHostRecordTime);
        editor.putString("current_city_name", currentCityName);
        editor.putInt("traffic_track_interval_sec", trafficTrackIntervalSec);
        editor.putString("wenda_settings", wendaSettings);
        editor.putInt("ab_architecture_type", abArchitectureType);
        editor.putBoolean("concern_dialog_shown", concernDialogShown);
        editor.putString("list_ui_option", listUiOption);
        editor.putString("detail_ui_option", detailUiOption);
        editor.putString("temai_url_list", temaiUrlList);
        editor.putString("login_dialog_strategy", loginDialogStrategy);
        editor.putInt("video_detail_flexbile_proportion_enabled", videoDetailFlexibleProportion);
        editor.putFloat("list_player_max_height_percent", listPlayerMaxHeightPercent);
        editor.putFloat("detail_player_max_height_percent", detailPlayerMaxHeightPercent);
        if (channelControlConf != null) {
            editor.putString("channel_control_conf", channelControlConf.toString());
        }
        editor.putInt("lite_category_refresh", liteCategoryRefresh);
        editor.putInt("back_press_action_enable", backPressActionEnable);
        editor.putString("back_press_action_disable_list", backPressActionDisableList);
        editor.putInt("read_info_time", readInfoTime);
        editor.putInt("max_video_duration", maxVideoDuration);
        editor.putString("feed_dizao_gif", feedDizaoGif);
        editor.putString("brilliant_comment_icon", brilliantCommentIcon);
        editor.putLong("category_red_time_interval", categoryRedTimeInterval);
        editor.putBoolean("enable_article_detail_preload", enableArticleDetailPreload);
        editor.putBoolean("enable_article_js_pre_render", enableArticleJsPreRender);
        editor.putBoolean("disable_feed_remove_message", disableFeedRemoveMessage);
        editor.putBoolean("resolution_1080p_enable", resolution1080pEnable);
        editor.putString("login_list", loginList);
        editor.putBoolean("splash_ad_support_pre_draw_timeout", splashAdSupportPreDrawTimeout);
        editor.putBoolean("profile_version_v2", profileVersionV2);
        editor.putInt("sub_category_slide", subCategorySlide);
        editor.putBoolean("use_new_search", useNewSearch);
        editor.putBoolean("use_offline_cache", useOfflineCache);
        editor.putBoolean("use_offline_decode", useOfflineDecode);
        if (!com.bytedance.common.utility.collection.b.a(downloadChannel)) {
            JSONArray jsonArray = new JSONArray(downloadChannel);
            editor.putString("download_channel", jsonArray.toString());
        }
        editor.putString("privacy_policy_config", privacyPolicyConfig);
    }

    /**
     * After the base class, dispatches notifyAppEnterBackground with the flag and sets the monitor
     * reporter's enabled state to it, so reporting is on while the app is in the background.
     */
    @Override
    public final void onBackgroundChanged(boolean back) {
        super.onBackgroundChanged(back);
        com.ss.android.common.event.EventBus.dispatch(EventTypes.notifyAppEnterBackground, Boolean.valueOf(back));
        com.bytedance.article.common.monitor.MonitorReporter.setMonitorEnabled(back);
    }

    /**
     * On every resume the JS config is checked for updates and, when due, the info structure
     * report is sent.
     */
    @Override
    public final void handleActivityResumed(Activity activity) {
        super.handleActivityResumed(activity);

        jsConfigHelper.checkUpdates();

        // The report goes out when either send flag is set, at least 300000 ms (5 minutes) have
        // passed since the last attempt and the network is up; the flags stay set until handleMsg
        // sees a 10005 message whose JSON carries the matching keys, so an unanswered report is
        // retried on a later resume.
        if ((needSendCurrentInfoStructure || needSendInfoStructure)
                && System.currentTimeMillis() - lastInfoStructureSendTime >= 300000L
                && NetworkUtils2.isNetworkAvailable(mContext)) {
            int infoStructure = lastInfoStructure;
            // Values outside 0..2, including the initial -1, are reported as 0.
            if (infoStructure < 0 || infoStructure > 2) {
                infoStructure = 0;
            }
            // The send time is taken before the request, so the 5-minute gap also spaces out
            // attempts that get no answer.
            lastInfoStructureSendTime = System.currentTimeMillis();

            try {
                JSONObject json = new JSONObject();
                // main_info_structure is included only while the main value still needs sending;
                // current_info_structure is included in every report.
                if (needSendInfoStructure) {
                    json.put("main_info_structure", infoStructure);
                }

                json.put("current_info_structure", infoStructure);
                String body = json.toString();
                new InfoStructureReportThread(mContext, mMainHandler, body).g();
                EventLogger.onEvent(mContext, "info_structure", "current", infoStructure, 0L);
            } catch (Exception ignored) {
            }
        }

        this.checkSyncInterval();

        if (ResumeMonitor.enabled) {
            ResumeMonitor.onActivityResumed(activity);
        }

        if (FpsMonitor.isMonitorEnabled()) {
            FpsMonitor.start(activity);
        }
    }

    /**
     * On pause lastRefreshTime goes back to 0, the splash core's onBackground is called and the
     * auto-refresh spread is fetched.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        this.checkSyncInterval();
        this.lastRefreshTime = 0L;
        SplashAdManager.getSplashCore(this.mContext).onBackground();
        AutoRefreshSpreadManager.getInstance(this.mContext).fetchRefreshSpread();
    }

    /**
     * Being logged in sets show_login_tip to -1 and writes it right away. The user counts as
     * changed when a different user id is logged in or a logged-in user logs out; then category
     * entries are reset and the article database marks everything for clearing. For example, user
     * 5 logging in after user 7 changes the user, while a refresh with user 5 still logged in does
     * not.
     */
    @Override
    public void onAccountRefresh(boolean loginStateChanged, int platform) {
        super.onAccountRefresh(loginStateChanged, platform);
        UpdateItemManager.getInstance(this.mContext).onAccountChanged();
        this.loggedIn = SpipeData.getInstance().isLogin();
        if (this.loggedIn) {
            this.showLoginTip = -1L;
            SharedPreferences.Editor editor = this.mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
            editor.putLong("show_login_tip", this.showLoginTip);
            com.bytedance.common.utility.c.a.a(editor);
        }

        SpipeData spipeData = SpipeData.getInstance();
        boolean userChanged = true;
        if (spipeData.isLogin()) {
            if (this.lastLoginUserId != spipeData.getUserId()) {
                this.lastLoginUserId = spipeData.getUserId();
            } else {
                userChanged = false;
            }
        } else if (this.lastLoginUserId > 0L) {
            this.lastLoginUserId = -1L;
        } else {
            userChanged = false;
        }

        if (userChanged) {
            this.resetCategoryEntries();
            ArticleDbHelper.getInstance(this.mContext).markClearAll();
        }
    }

    public static String getTemaiUrlList() {
        return temaiUrlList;
    }

    public final String getLoginDialogStrategy() {
        return this.loginDialogStrategy;
    }

    /**
     * On the first warm boot only, server values fill in display preferences that are still at
     * their defaults; a value already changed locally is kept.
     */
    @Override
    protected final boolean applyShareWhenFavor(JSONObject json, boolean isFirstWarmBoot) {
        boolean changed = super.applyShareWhenFavor(json, isFirstWarmBoot);
        if (!isFirstWarmBoot) {
            return changed;
        } else {
            // list_mode 1 turns the abstract on; no value here turns it off.
            int listMode = json.optInt("list_mode", -1);
            if (!this.showAbstract && listMode == 1) {
                this.showAbstract = true;
                changed = true;
            }

            // comment_mode, refresh_mode and flow_mode must lie in 1..2 and font_size in 1..3; for
            // example comment_mode 2 with a local 0 becomes 2, while 3 is ignored. The local
            // variable comment is reused for each key.
            int comment = json.optInt("comment_mode", -1);
            if (this.commentMode == 0 && comment > 0 && comment <= 2) {
                this.commentMode = comment;
                changed = true;
            }

            comment = json.optInt("refresh_mode", -1);
            if (this.refreshMode == 0 && comment > 0 && comment <= 2) {
                this.refreshMode = comment;
                changed = true;
            }

            comment = json.optInt("flow_mode", -1);
            if (this.loadImagePref == 0 && comment > 0 && comment <= 2) {
                this.loadImagePref = comment;
                changed = true;
            }

            comment = json.optInt("font_size", -1);
            if (this.fontSizeMode == 0 && comment > 0 && comment <= 3) {
                this.fontSizeMode = comment;
                changed = true;
            }

            return changed;
        }
    }

    /**
     * Merges the server settings object into the fields and returns whether anything changed. Most
     * keys follow one rule: a missing or out-of-range value (optInt gives -1) leaves the field
     * alone and a different valid value replaces it; the exceptions are noted where they occur.
     * settings must be non-null, since it is read long before the later null checks.
     */
    @Override
    protected final boolean updateSettings(JSONObject settings) {
        boolean changed = super.updateSettings(settings);
        if (getAppSettings().tryUpdateAppSetting(settings)) {
            changed = true;
        }

        if (getAbSettings().tryUpdateAppSetting(settings)) {
            changed = true;
        }

        // A report type is taken only when non-negative and new; the text is replaced only by a
        // non-empty server text, otherwise the old text stays with the new type.
        int result = settings.optInt("detail_report_type", -1);
        if (result >= 0 && result != detailReportType) {
            detailReportType = result;
            String text = settings.optString("detail_report_text");
            if (!StringUtils.isEmpty(text)) {
                detailReportText = text;
            }

            changed = true;
        }

        // main_info_structure has no range check: a missing key sets -1, which counts as a change
        // whenever the stored value differs.
        result = settings.optInt("main_info_structure", -1);
        if (result != mainInfoStructure) {
            mainInfoStructure = result;
            changed = true;
        }

        // use_dns_mapping goes straight to NetworkUtils2 and is neither stored nor counted as a
        // change; 0 turns it off and a positive value on.
        result = settings.optInt("use_dns_mapping", -1);
        if (result >= 0) {
            NetworkUtils2.setUseDnsMapping(result > 0);
        }

        // Integer flags become booleans: negative or missing leaves the field, 0 means false and
        // any positive value true.
        result = settings.optInt("favor_share_enabled", -1);
        if (result >= 0 && (result > 0) != favorShareEnabled) {
            favorShareEnabled = result > 0;
            changed = true;
        }

        result = settings.optInt("last_read_enabled", -1);
        if (result >= 0 && (result > 0) != lastReadEnabled) {
            lastReadEnabled = result > 0;
            changed = true;
        }

        result = settings.optInt("video_ipv6_first", -1);
        if (result >= 0 && (result > 0) != videoIpv6First) {
            videoIpv6First = result > 0;
            changed = true;
        }

        // key not named in the tree
        result = settings.optInt("feed_auto_play_enabled", -1);
        if (result >= 0 && result != feedAutoPlayEnabled) {
            feedAutoPlayEnabled = result;
            changed = true;
        }

        // key not named in the tree
        result = settings.optInt("video_auto_play_mode", -1);
        if (result >= 0 && result != videoAutoPlayMode) {
            videoAutoPlayMode = result;
            changed = true;
        }

        // key not named in the tree
        result = settings.optInt("item_dislike_tip_enabled", -1);
        if (result >= 0 && result != itemDislikeTipEnabled) {
            itemDislikeTipEnabled = result;
            changed = true;
        }

        // use_ok_http has no guard, so a missing key sets it back to -1 and counts as a change.
        result = settings.optInt("use_ok_http", -1);
        if (result != useOkHttp) {
            useOkHttp = result;
            changed = true;
        }

        // The error report interval is set on every update, to -1 when the key is missing.
        ArticleQueryThread.setErrorReportInterval(settings.optInt("debug_stream_net_error_cnt", -1));

        if (settings.optInt("enable_anr_monitor", -1) > 0) {
            AppLog.enableAnrMonitor();
        }

        result = settings.optInt("enable_traffic_guard", -1);
        if (result > 0) {
            AppLog.setTrafficGuard(result);
        }

        // Positive expiry values are capped at 3600 seconds; for example 7200 is stored as 3600,
        // while 0 or a missing key keeps the old value.
        result = settings.optInt("article_expire_seconds", -1);
        if (result != this.articleExpireSeconds && result > 0) {
            this.articleExpireSeconds = result <= 3600 ? result : 3600;
            changed = true;
        }

        // optString gives an empty string for a missing key, so a missing article_host_list clears
        // the list and ArticleHelper receives null.
        String s = settings.optString("article_host_list");
        if (!StringUtils.equal(s, this.articleHostList)) {
            this.articleHostList = s;
            ArticleHelper.setFullHosts(parseHostList(s));
            changed = true;
        }

        // Each tab entry's type picks the LocalSettings key its name is stored under; the mine
        // entry stores its detail's login and nologin texts instead. Unknown types are skipped,
        // and an empty or malformed array is only logged while the change is still reported.
        s = settings.optString("motor_tab_bar_config");
        if (!StringUtils.equal(s, this.motorTabBarConfig)) {
            this.motorTabBarConfig = s;
            try {
                JSONArray array = new JSONArray(motorTabBarConfig);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        String type = obj.optString("type");
                        switch (type) {
                            case "feed":
                                LocalSettings.getInstance(mContext).putString("sp_pos_stream_tip", obj.optString("name"));
                                break;
                            case "ugc":
                                LocalSettings.getInstance(mContext).putString("sp_pos_ugc_tip", obj.optString("name"));
                                break;
                            case "choose_car":
                                LocalSettings.getInstance(mContext).putString("sp_pos_garage_tip", obj.optString("name"));
                                break;
                            case "service":
                                LocalSettings.getInstance(mContext).putString("sp_pos_service_tip", obj.optString("name"));
                                break;
                            case "mine":
                                JSONObject mine = obj.optJSONObject("detail");
                                if (mine != null) {
                                    LocalSettings.getInstance(mContext).putString("sp_pos_mine_login_tip", mine.optString("login"));
                                    LocalSettings.getInstance(mContext).putString("sp_pos_mine_not_login_tip", mine.optString("nologin"));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            changed = true;
        }

        // The content host list is used twice: as ArticleHelper's hosts and as FilterWordsHolder's
        // block words.
        s = settings.optString("article_content_host_list");
        if (!StringUtils.equal(s, this.articleContentHostList)) {
            this.articleContentHostList = s;
            ArticleHelper.setHosts(parseHostList(s));
            FilterWordsHolder.setBlockWords(parseHostList(s));
            changed = true;
        }

        // The refresh and tip intervals accept only positive values; isCategoryFresh and
        // getCategoryTip apply their own defaults and caps.
        result = settings.optInt("category_refresh_interval", -1);
        if (result != this.categoryRefreshInterval && result > 0) {
            this.categoryRefreshInterval = result;
            changed = true;
        }

        result = settings.optInt("category_tip_interval", -1);
        if (result != this.categoryTipInterval && result > 0) {
            this.categoryTipInterval = result;
            changed = true;
        }

        s = settings.optString("open_src_with_browser_list");
        if (!StringUtils.equal(s, this.openSrcWithBrowserList)) {
            this.openSrcWithBrowserList = s;
            this.openSrcBrowserIds = ParseUtils.parseIntArray(s);
            changed = true;
        }

        result = settings.optInt("allow_download_baofeng", -1);
        if (result != this.allowDownloadBaofeng && result >= 0) {
            this.allowDownloadBaofeng = result;
            changed = true;
        }

        result = settings.optInt("use_image_qq_share", -1);
        if (result != this.useImageQqShare && result >= 0) {
            this.useImageQqShare = result;
            changed = true;
        }

        // The hint changes only when the key is present, so a missing key keeps the current hint;
        // an explicit empty string clears it, and getWriteCommentHint then falls back to the
        // resource text.
        s = settings.optString("write_comment_hint");
        if (!StringUtils.equal(s, this.writeCommentHint) && settings.has("write_comment_hint")) {
            this.writeCommentHint = s;
            changed = true;
        }

        // These three values update only the stored fields; the getters read the active copies,
        // which change when refreshActiveSettings runs.
        result = settings.optInt("setting_flags", -1);
        if (result != this.settingFlags && result >= 0) {
            this.settingFlags = result;
            changed = true;
        }

        result = settings.optInt("search_button_setting_enabled", -1);
        if (result != this.searchButtonSettingEnabled && result >= 0) {
            this.searchButtonSettingEnabled = result;
            changed = true;
        }

        result = settings.optInt("category_tab_white_style_enabled", -1);
        if (result != this.categoryTabWhiteStyleEnabled && result >= 0) {
            this.categoryTabWhiteStyleEnabled = result;
            changed = true;
        }

        result = settings.optInt("essay_comment_detail_enabled", -1);
        if (result != this.essayCommentDetailEnabled && result >= 0) {
            this.essayCommentDetailEnabled = result;
            changed = true;
        }

        // Key name not named in the tree.
        result = settings.optInt("forum_concern_enabled", -1);
        if (result != this.forumConcernEnabled && result >= 0) {
            this.forumConcernEnabled = result;
            changed = true;
        }

        // The server decides the permanent notification only while no local value exists; 0 and 1
        // are the accepted values.
        result = settings.optInt("permanent_notify_enable", -1);
        if (result == 0 && !this.permanentNotifyKeySet) {
            this.setPermanentNotify(false);
            changed = true;
        } else if (result == 1 && !this.permanentNotifyKeySet) {
            this.setPermanentNotify(true);
            changed = true;
        }

        // A missing push_guide_dlg_args clears the stored text.
        s = settings.optString("push_guide_dlg_args");
        if (!TextUtils.equals(s, this.pushGuideDlgArgs)) {
            this.pushGuideDlgArgs = s;
            changed = true;
        }

        // lbs_flags is a bit set: 0x01 drives isSysLocaleUpload, 0x02 isBaiduLocaleUpload,
        // isGaodeLocaleUpload needs both 0x01 and 0x02 (mask 3), and 0x80 drives
        // isLocaleRequestGps. A missing key gives -1, whose bits are all set, so all four become
        // true; a value of 1 turns on only the first.
        result = settings.optInt("lbs_flags", -1);
        boolean _result = (result & 0x01) == 1;
        if (_result != this.isSysLocaleUpload) {
            this.isSysLocaleUpload = _result;
            changed = true;
        }

        _result = (result & 0x02) == 2;
        if (_result != this.isBaiduLocaleUpload) {
            this.isBaiduLocaleUpload = _result;
            changed = true;
        }

        _result = (result & 0x03) == 3;
        if (_result != this.isGaodeLocaleUpload) {
            this.isGaodeLocaleUpload = _result;
            changed = true;
        }

        _result = (result & 0x80) == 128;
        if (_result != this.isLocaleRequestGps) {
            this.isLocaleRequestGps = _result;
            changed = true;
        }

        // The location intervals accept 0 and above.
        result = settings.optInt("lbs_sync_interval", -1);
        if (result >= 0 && result != this.lbsSyncInterval) {
            this.lbsSyncInterval = result;
            changed = true;
        }

        result = settings.optInt("lbs_alert_interval", -1);
        if (result >= 0 && result != this.lbsAlertInterval) {
            this.lbsAlertInterval = result;
            changed = true;
        }

        result = settings.optInt("lbs_locate_interval", -1);
        if (result >= 0 && result != this.lbsLocateInterval) {
            this.lbsLocateInterval = result;
            changed = true;
        }

        result = settings.optInt("traffic_track_interval_sec", -1);
        if (result >= 0 && result != this.trafficTrackIntervalSec) {
            this.trafficTrackIntervalSec = result;
            changed = true;
        }

        result = settings.optInt("video_detail_flexbile_proportion_enabled", -1);
        if (result >= 0 && result != this.videoDetailFlexibleProportion) {
            this.videoDetailFlexibleProportion = result;
            changed = true;
        }

        // A changed wenda_settings text is applied at once; applyWendaSettings also runs whenever
        // answerHostList is still empty, so a stored text that gave no hosts is re-read on each
        // update.
        s = settings.optString("wenda_settings");
        if (!StringUtils.equal(s, this.wendaSettings)) {
            this.wendaSettings = s;
            this.applyWendaSettings(this.wendaSettings);
            changed = true;
        }

        if (StringUtils.isEmpty(answerHostList)) {
            this.applyWendaSettings(this.wendaSettings);
        }

        s = settings.optString("js_actlog_url");
        if (!StringUtils.equal(s, this.jsActlogUrl)) {
            this.jsActlogUrl = s;
            changed = true;
        }

        // Player height fractions are taken only when positive; optFloat gives -1 for a missing
        // key. Any positive value reports a change, even one equal to the current value.
        float percent = optFloat(settings, "list_player_max_height_percent");
        if (percent > 0.0F) {
            this.listPlayerMaxHeightPercent = percent;
            changed = true;
        }

        percent = optFloat(settings, "detail_player_max_height_percent");
        if (percent > 0.0F) {
            detailPlayerMaxHeightPercent = percent;
            changed = true;
        }

        result = settings.optInt("lite_category_refresh", -1);
        if (result >= 0 && result != this.liteCategoryRefresh) {
            this.liteCategoryRefresh = result;
            changed = true;
        }

        // temai_url_list is compared as the array's JSON text and kept when the key is missing.
        JSONArray temaiUrls = settings.optJSONArray("temai_url_list");
        if (temaiUrls != null) {
            s = temaiUrls.toString();
            if (!StringUtils.equal(s, temaiUrlList)) {
                temaiUrlList = s;
                changed = true;
            }
        }

        // A channel_control_conf object replaces the stored one, reapplies the hotsoon overrides
        // and reports a change on every update that carries it.
        JSONObject obj = settings.optJSONObject("channel_control_conf");
        if (obj != null) {
            channelControlConf = obj;
            applyHotsoonSettings(obj);
            changed = true;
        }

        if (this.jsConfigHelper.updateFromJson(settings)) {
            changed = true;
        }

        // The feed host is looked up here and notified only after all later settings, including
        // the login strategy and motor main config, have been applied.
        FeedHost feedHost;
        if (feedFragmentRef != null) {
            feedHost = feedFragmentRef.get();
        } else {
            feedHost = null;
        }

        // list_ui_option: a missing key or a value that is not an object clears the option and
        // reports a change, even if it was already empty; an object replaces it only when its JSON
        // text differs.
        boolean listUiChanged;
        if (settings != null && settings.has("list_ui_option")) {
            JSONObject listUi = settings.optJSONObject("list_ui_option");
            if (listUi == null) {
                listUiOption = "";
                listUiChanged = true;
            } else {
                String listUiText = listUi.toString();
                if (listUiText.equals(listUiOption)) {
                    listUiChanged = false;
                } else {
                    listUiOption = listUiText;
                    listUiChanged = true;
                }
            }
        } else {
            listUiOption = "";
            listUiChanged = true;
        }
        if (listUiChanged) {
            changed = true;
        }

        // detail_ui_option follows the same rules as list_ui_option, and the whole settings object
        // is logged when the key is present.
        boolean detailUiChanged = false;
        if (settings != null && settings.has("detail_ui_option")) {
            Logger.d("setting_data", settings.toString());
            JSONObject detailUi = settings.optJSONObject("detail_ui_option");
            if (detailUi == null) {
                detailUiOption = "";
                detailUiChanged = true;
            } else {
                String detailUiText = detailUi.toString();
                if (!detailUiText.equals(detailUiOption)) {
                    detailUiOption = detailUiText;
                    detailUiChanged = true;
                }
            }
        } else {
            detailUiOption = "";
            detailUiChanged = true;
        }
        if (detailUiChanged) {
            changed = true;
        }

        if (applyBackPressConfig(settings)) {
            changed = true;
        }

        s = settings.optString("login_dialog_strategy");
        if (!StringUtils.equal(s, loginDialogStrategy)) {
            loginDialogStrategy = s;
            changed = true;
        }

        if (applyMotorMainConfig(settings)) {
            changed = true;
        }

        if (feedHost != null) {
            feedHost.onAppSettingRefreshed();
        }

        // The privacy policy text is replaced only when the old or the new text is empty or
        // shorter than 20 characters and the two differ. For example an old 50-character text
        // stays when a different 60-character text arrives, while an old 10-character text is
        // replaced by it.
        s = settings.optString("privacy_policy_config");
        if ((TextUtils.isEmpty(privacyPolicyConfig) || privacyPolicyConfig.length() < 20 || TextUtils.isEmpty(s) || s.length() < 20)
                && !TextUtils.equals(privacyPolicyConfig, s)) {
            privacyPolicyConfig = s;
            changed = true;
        }

        return changed;
    }

    /**
     * Reads motor_feed_config.back_press_action.tab_feed: the default key sets
     * backPressActionEnable and every other key with value 0 joins the comma-separated disable
     * list, in the object's key order. For example {default: 1, a: 0, b: 1} gives enable 1 and
     * list a. A missing level of the path throws JSONException, which is caught, so nothing
     * changes and false is returned.
     */
    private boolean applyBackPressConfig(JSONObject jsonSetting) {
        List backPressActionDisableListTemp = new ArrayList();
        boolean result = false;
        try {
            JSONObject configJSONObject = jsonSetting.getJSONObject("motor_feed_config")
                    .getJSONObject("back_press_action").getJSONObject("tab_feed");
            Iterator<String> tabKeys = configJSONObject.keys();
            while (tabKeys.hasNext()) {
                String key = tabKeys.next();
                if (key.equals("default")) {
                    int newValue = configJSONObject.getInt(key);
                    if (backPressActionEnable != newValue) {
                        backPressActionEnable = newValue;
                        result = true;
                    }
                } else {
                    int tabValue = configJSONObject.getInt(key);
                    if (tabValue == 0) {
                        backPressActionDisableListTemp.add(key);
                    }
                }
            }
            String backPressActionDisableListTempStr = TextUtils.join(",", backPressActionDisableListTemp);
            if (!backPressActionDisableListTempStr.equals(backPressActionDisableList)) {
                backPressActionDisableList = backPressActionDisableListTempStr;
                result = true;
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public final String getDetailUiOption() {
        return this.detailUiOption;
    }

    public final String getListUiOption() {
        return this.listUiOption;
    }

    /**
     * Gives -1 when the key is missing or not a number, so callers test for a positive value.
     */
    private static float optFloat(JSONObject jsonObject, String key) {
        return (float) jsonObject.optDouble(key, -1.0D);
    }

    /**
     * Takes wenda_host_list from the wenda settings JSON as the answer host list and gives its
     * parsed entries to FilterWordsHolder as filter words. An empty text returns at once and keeps
     * the current list; a malformed one is only logged.
     */
    private void applyWendaSettings(String s) {
        if (StringUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            answerHostList = jsonObject.optString("wenda_host_list", "");
            FilterWordsHolder.setFilterWords(parseHostList(answerHostList));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private boolean isNewUser() {
        return this.isFirstLaunch;
    }

    /**
     * Computed once and cached for the process. A new user gets 1 when use_info_structure is on
     * and 0 otherwise; a returning user gets 0 only when lastInfoStructure is 1, so a returning
     * user with the initial -1 gets 1.
     */
    public final int getInfoStructureType() {
        if (infoStructureType == -1) {
            if (isNewUser()) {
                infoStructureType = useInfoStructure ? 1 : 0;
            } else {
                infoStructureType = lastInfoStructure == 1 ? 0 : 1;
            }
        }
        return infoStructureType;
    }

    /**
     * Builds a bit set that stays 0 unless the info structure type is 1; then bit 1 is set, bit 4
     * joins when the active search button setting is 1, and abArchitectureType is ORed in. For
     * example type 1, search setting 1 and architecture type 2 give 1 | 4 | 2 = 7.
     */
    public final int getFlags() {
        int flags = 0;
        if (getInfoStructureType() == 1) {
            flags = 1;
        }
        if (getInstance().getInfoStructureType() == 1 && getInstance().isSearchButtonActive()) {
            flags |= 4;
        }
        if (getInfoStructureType() == 1) return flags | abArchitectureType;
        return flags;
    }

    /**
     * True only for info structure type 1 with bit 2 set in abArchitectureType, such as the value
     * 2 that onMainActivityCreate assigns.
     */
    public final boolean hasFlagTwo() {
        return (getFlags() & 2) > 0;
    }

    /**
     * How the feed list is requested: 0 over http, 1 over https while that works, 2 always over
     * https. No setting of this app delivers a mode, so the list goes over http.
     */
    public static int getHttpsMode() {
        return 0;
    }

    public static int getUseOkHttp() {
        return AppData.useOkHttp;
    }

    /**
     * Records the key in mStringSet and raises mPendingSettingsSave instead of writing preferences
     * here; setCommentMode works the same way.
     */
    public final void setRefreshMode(int refreshMode) {
        mStringSet.add("refresh_mode");
        this.refreshMode = refreshMode;
        mPendingSettingsSave = true;
    }

    public final int getRefreshMode() {
        return refreshMode;
    }

    /**
     * Sets the image load preference to 1 and writes load_image_pref immediately, unlike the
     * setters that only raise the pending-save flag.
     */
    public final void resetFlowMode() {
        mStringSet.add("flow_mode");
        this.loadImagePref = 1;
        SharedPreferences.Editor editor = this.mContext
                .getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putInt("load_image_pref", 1);
        com.bytedance.common.utility.c.a.a(editor);
    }

    public final boolean isDomainSwitch() {
        return this.switchDomain;
    }

    /**
     * Seconds a category list stays fresh after a refresh (category_refresh_interval).
     */
    public final long getRefreshInterval() {
        return this.categoryRefreshInterval;
    }

    public final long getLastApnTime() {
        return this.lastApnTime;
    }

    public final void setLastApnTime(long lastApnTime) {
        this.lastApnTime = lastApnTime;
    }

    /**
     * When the favorites were last changed, so a favorites list can tell that it must reload.
     */
    public final long getFavorRefreshTime() {
        return this.favorRefreshTime;
    }

    public final void setFavorRefreshTime(long favorRefreshTime) {
        this.favorRefreshTime = favorRefreshTime;
    }

    public final int getFontSizeMode() {
        return this.fontSizeMode;
    }

    public final int getCommentMode() {
        return this.commentMode;
    }

    public final void setCommentMode(int commentMode) {
        mStringSet.add("comment_mode");
        this.commentMode = commentMode;
        mPendingSettingsSave = true;
    }

    public final String getCurrentCityName() {
        return this.currentCityName;
    }

    /**
     * Stores the current time as the entry group list sync time, both in memory and under
     * last_sync_entry_group_list_time.
     */
    public final void updateSyncTime() {
        this.lastSyncEntryGroupListTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = sharedPreferences.edit();
        localEditor.putLong("last_sync_entry_group_list_time", this.lastSyncEntryGroupListTime);
        com.bytedance.common.utility.c.a.a(localEditor);
        Logger.v("AppData", "updateSyncEntryGroupList");
    }

    /**
     * Message 23 is handled only in the first branch and never reaches the base class. Every other
     * message passes the 10005 and 102 checks below and then goes on to super.handleMsg.
     */
    @Override
    public void handleMsg(Message message) {
        if (message.what == 23) {
            if (message.obj instanceof Long) {
                try {
                    long articleId = (Long) message.obj;
                    int arg1 = message.arg1;
                    int arg2 = message.arg2;
                    if (articleId > 0L) {
                        // pending entries are only walked, nothing is applied to them
                        for (Object pending : this.pendingMessages) {
                        }
                    }
                    return;
                } catch (Exception e) {
                    Logger.e("AppData", "exception in handlemsg : " + e.toString());
                    return;
                }
            }
        } else {
            // 10005 carries the JSON body of an info structure report: main_info_structure equal
            // to lastInfoStructure clears and stores need_send_info_structure, and
            // current_info_structure clears the current flag; both reset the send time so a new
            // report is not held back.
            if (message.what == 10005 && message.obj instanceof String) {
                String body = (String) message.obj;
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.has("main_info_structure") && json.getInt("main_info_structure") == lastInfoStructure) {
                        lastInfoStructureSendTime = 0L;
                        needSendInfoStructure = false;
                        SharedPreferences.Editor editor = mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("need_send_info_structure", needSendInfoStructure);
                        com.bytedance.common.utility.c.a.a(editor);
                    }

                    if (json.has("current_info_structure")) {
                        lastInfoStructureSendTime = 0L;
                        needSendCurrentInfoStructure = false;
                    }
                } catch (Exception ignored) {
                }
            }

            // 102 acts once a device id is known: with a current activity it refreshes the
            // categories, and when no city is known yet and fine location is granted
            // (checkPermission returns 0, PERMISSION_GRANTED) it posts a LocationStarter 2000 ms
            // later. Any failure is swallowed.
            if (message.what == 102) {
                try {
                    if (!StringUtils.isEmpty(AppLog.getDeviceId())) {
                        Activity activity = this.getCurrentActivity();
                        if (activity != null) {
                            CategoryManager.getInstance(activity).tryRefresh(true);
                            String packageName = activity.getPackageName();
                            int permission = activity.getPackageManager()
                                    .checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName);
                            CityManager cityManager = CityManager.getInstance(activity);
                            if (TextUtils.isEmpty(cityManager.getCity()) && permission == 0) {
                                new Handler().postDelayed(new LocationStarter(this, activity), 2000L);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }

            super.handleMsg(message);
        }
    }

    /**
     * Prefetches an article named by a link, only with prefetch true and a link whose host is
     * detail. groupid is required: a missing or non-numeric one throws and is swallowed, and a
     * value of 0 or less does nothing; item_id and aggr_type default to 0. Unlike isUrlHandled,
     * the scheme is not checked.
     */
    public final void handleSchema(String url, boolean prefetch) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!prefetch) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            if ("detail".equals(uri.getHost())) {
                long groupId = Long.parseLong(uri.getQueryParameter("groupid"));
                String itemIdText = uri.getQueryParameter("item_id");
                long itemId = 0L;
                if (!StringUtils.isEmpty(itemIdText)) {
                    itemId = Long.parseLong(itemIdText);
                }

                String aggrTypeText = uri.getQueryParameter("aggr_type");
                int aggrType = 0;
                if (!StringUtils.isEmpty(aggrTypeText)) {
                    aggrType = Integer.parseInt(aggrTypeText);
                }

                if (groupId > 0L) {
                    Article article = new Article(groupId, itemId, aggrType);
                    // A DetailPrefetchTask is created for the article only while a context exists.
                    if (this.mContext != null) {
                        (new DetailPrefetchTask(this, article)).g();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final DbHelper getNetRequestDelegate() {
        return ArticleDbHelper.getInstance(this.mContext);
    }

    /**
     * Creates the category's entry on first use; an empty category name is ignored. The stored
     * time, in wall-clock milliseconds, is what isCategoryFresh and getCategoryTip measure from.
     */
    public final void setCategoryLastFetch(String category, long time) {
        if (!StringUtils.isEmpty(category)) {
            CategoryEntry entry = this.categoryEntries.get(category);
            if (entry == null) {
                entry = new CategoryEntry(category);
                this.categoryEntries.put(category, entry);
            }

            entry.lastFetchTime = time;
        }
    }

    /**
     * The time the category's count tip was last hidden; the tip is not asked for again until the
     * tip interval has passed since then.
     */
    public final void setCategoryTipHideTime(String category, long time) {
        if (!StringUtils.isEmpty(category)) {
            CategoryEntry entry = this.categoryEntries.get(category);
            if (entry == null) {
                entry = new CategoryEntry(category);
                this.categoryEntries.put(category, entry);
            }

            entry.lastShownTime = time;
        }
    }

    /**
     * A new top time on an existing entry clears the cached tip and count and the success and
     * failure times, so neither an old success nor a recent failure delays the next tip query; an
     * unchanged top time keeps them.
     */
    public final void setCategoryTopTime(String category, long topTime) {
        if (!StringUtils.isEmpty(category)) {
            CategoryEntry entry = this.categoryEntries.get(category);
            if (entry == null) {
                entry = new CategoryEntry(category);
                entry.topTime = topTime;
                this.categoryEntries.put(category, entry);
            } else {
                if (entry.topTime != topTime) {
                    entry.topTime = topTime;
                    entry.tip = null;
                    entry.count = null;
                    entry.successTime = 0L;
                    entry.failTime = 0L;
                }

            }
        }
    }

    /**
     * A category is fresh when its last fetch lies within its interval. A per-category interval
     * from channel_control_conf wins, and 0 there means fresh even without an entry; otherwise
     * category_refresh_interval is used, 43200 s (12 hours) when 0 or less and capped at 86400 s.
     * For example, with no setting a fetch 5 hours ago is fresh and one 13 hours ago is not; a
     * category without an entry is not fresh.
     */
    public final boolean isCategoryFresh(String category) {
        if (StringUtils.isEmpty(category)) {
            return false;
        } else {
            CategoryEntry entry = this.categoryEntries.get(category);
            long interval;
            if (this.categoryAutoRefreshIntervals.containsKey(category)) {
                interval = this.categoryAutoRefreshIntervals.get(category).intValue();
                if (interval == 0L) {
                    return true;
                }
            } else {
                int intervalDefault = this.categoryRefreshInterval;
                if (intervalDefault <= 0) {
                    intervalDefault = 43200;
                } else if (intervalDefault > 86400) {
                    intervalDefault = 86400;
                }
                interval = intervalDefault;
            }

            long timeNow = System.currentTimeMillis();
            return entry != null && timeNow - entry.lastFetchTime < interval * 1000L;
        }
    }

    /**
     * Zeroes every entry in place instead of dropping them, so the setters keep using the same
     * objects.
     */
    public final void resetCategoryEntries() {
        for (CategoryEntry entry : this.categoryEntries.values()) {
            entry.loadCount = 0;
            entry.lastFetchTime = 0L;
            entry.topTime = 0L;
            entry.successTime = 0L;
            entry.failTime = 0L;
            entry.lastShownTime = 0L;
            entry.tip = null;
            entry.count = null;
        }
    }

    public final int[] getOpenSrcBrowserIds() {
        return this.openSrcBrowserIds;
    }

    /**
     * An empty server hint falls back to the app's string resource.
     */
    public final String getWriteCommentHint() {
        return !StringUtils.isEmpty(this.writeCommentHint) ? this.writeCommentHint :
                this.mContext.getResources().getString(com.ss.android.autoprice.R.string.a6m);
    }

    /**
     * Reads the active copy, so it reflects setting_flags as of the last refreshActiveSettings
     * call.
     */
    public final boolean hasSettingFlagOne() {
        return (activeSettingFlags & 1) > 0;
    }

    /**
     * Copies the stored server values into the active copies; initSdks calls it, and between calls
     * server updates do not change what the getters below return.
     */
    public final void refreshActiveSettings() {
        activeSettingFlags = settingFlags;
        activeWhiteStyle = categoryTabWhiteStyleEnabled;
        activeSearchButtonSetting = searchButtonSettingEnabled;
    }

    public final boolean isSearchButtonActive() {
        return activeSearchButtonSetting == 1;
    }

    public final boolean isSearchButtonStyleTwo() {
        return activeSearchButtonSetting == 2;
    }

    public final int getActiveSearchButtonSetting() {
        return activeSearchButtonSetting;
    }

    public final boolean isWhiteStyleEnabled() {
        return activeWhiteStyle > 0;
    }

    public final String getJsConfigText() {
        return this.jsConfigHelper.getLocalPath(JsConfigHelper.ZIP_V1_INDEX);
    }

    public final String getJsConfigExtra() {
        return this.jsConfigHelper.getHijackJsPath();
    }

    /**
     * Treats a link as handled when the base class handles it, or when it uses the sslocal,
     * localsdk or snssdk1225 scheme with host detail and a positive groupid, and the article
     * database reports that article as read. Missing item_id and aggr_type count as 0; a malformed
     * number or any other error gives false.
     */
    @Override
    public final boolean isUrlHandled(String url) {
        if (super.isUrlHandled(url)) {
            return true;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return false;
            }

            if (!scheme.equals("sslocal") && !scheme.equals("localsdk") && !scheme.equals("snssdk1225")) {
                return false;
            }

            if (!"detail".equals(uri.getHost())) {
                return false;
            }

            String groupIdText = uri.getQueryParameter("groupid");
            long groupId = !StringUtils.isEmpty(groupIdText) ? Long.valueOf(groupIdText).longValue() : -1L;
            String itemIdText = uri.getQueryParameter("item_id");
            long itemId = !StringUtils.isEmpty(itemIdText) ? Long.valueOf(itemIdText).longValue() : 0L;
            String aggrTypeText = uri.getQueryParameter("aggr_type");
            int aggrType = !StringUtils.isEmpty(aggrTypeText) ? Integer.valueOf(aggrTypeText).intValue() : 0;
            if (groupId <= 0L) {
                return false;
            }

            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(this.mContext);
            if (dbHelper == null) {
                return false;
            }
            return dbHelper.isRead(new Article(groupId, itemId, aggrType));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Extends the base class's web view user agent with a fixed app token and the app version,
     * then NetType/ and the network type name when a network is present; an empty base agent is
     * returned unchanged.
     */
    @Override
    public final String getWebViewUserAgent(Context context, WebView webView) {
        String userAgent = super.getWebViewUserAgent(context, webView);
        if (StringUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        StringBuilder builder = new StringBuilder(userAgent);
        NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(this.mContext);
        builder.append(" autoprice/");
        builder.append(getAppConfig().getVersion());
        if (type != NetworkUtils.NetworkType.NONE) {
            builder.append(" NetType/");
            builder.append(NetworkUtils2.getNetworkTypeName(type));
        }

        return builder.toString();
    }

    /**
     * Ignores ids of 0 or less and empty messages. With recordOp the category operation is
     * recorded under the key id-message, for example 42-dislike for article 42 and message
     * dislike; then message 23 is posted with arg1 = 1 when recordOp is false and arg2 = 1 when
     * read is false.
     */
    public final void postArticleMessage(long articleId, String message, boolean recordOp, boolean read) {
        if (articleId > 0L && !StringUtils.isEmpty(message)) {
            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(this.mContext);

            if (recordOp && dbHelper != null) {
                dbHelper.recordCategoryOp(articleId + "-" + message, message);
            }

            Message messageObj = mMainHandler.obtainMessage(23);
            messageObj.obj = articleId;
            messageObj.arg1 = !recordOp ? 1 : 0;
            messageObj.arg2 = !read ? 1 : 0;
            mMainHandler.sendMessage(messageObj);
        }
    }

    /**
     * Pushes the current location settings into the location helpers: the four upload flags and
     * the sync interval as a bundle, the alert interval, and the locate interval. The fields are
     * read at call time, so server values that arrive later take effect only on the next call.
     */
    public final void startLocationService(Context context) {
        CityLocationHelper locationHelper = CityLocationHelper.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_sys_locale_upload", this.isSysLocaleUpload);
        bundle.putBoolean("is_baidu_locale_upload", this.isBaiduLocaleUpload);
        bundle.putBoolean("is_gaode_locale_upload", this.isGaodeLocaleUpload);
        bundle.putBoolean("is_locale_request_gps", this.isLocaleRequestGps);
        bundle.putInt("locale_upload_interval", this.lbsSyncInterval);
        locationHelper.updateConfig(bundle);
        new LocationAlertHelper(context).setAlertInterval(this.lbsAlertInterval);
        LocationHelper.getInstance(context);
        LocationHelper.setLocateInterval(this.lbsLocateInterval);
    }

    /**
     * With a location older than 900000 ms (15 minutes) the alert city is cleared, the state goes
     * back to -1 and nothing is shown. With a fresh one, state 3 shows the change-city prompt when
     * alerts are allowed and the activity is active and records the alert times, and the state
     * ends at -1. A null activity returns at once and keeps the state.
     */
    public final void checkLocationCity(Activity activity) {
        boolean locationFresh = false;
        if (activity != null) {
            if (System.currentTimeMillis() > CityLocationHelper.getInstance(activity).getLastLocateTime() + 900000L) {
                new LocationAlertHelper(this.mContext).setCity("");
                this.cityLocateState = -1;
            } else {
                locationFresh = true;
            }
        }

        if (!locationFresh) {
            return;
        }

        switch (this.cityLocateState) {
            case 2:
                StringUtils.isEmpty(this.currentCityName);
                break;
            case 3:
                if (activity != null && new LocationAlertHelper(activity).canShowAlert()
                        && ActivityUtils.isActive(activity)) {
                    LocationAlertHelper alertHelper = new LocationAlertHelper(activity);
                    PromptDialog dialog = new PromptDialog(activity, "locate_change_city");
                    dialog.resetContent();
                    dialog.setConfirmAction(new LocationSettingsClickListener(this, activity));
                    dialog.show();
                    long timestamp = System.currentTimeMillis();
                    alertHelper.setLastAlertTime(timestamp);
                    alertHelper.setLastShowTime(timestamp);
                    alertHelper.recordAlert(1, timestamp);
                }
                break;
            default:
                break;
        }
        this.cityLocateState = -1;
    }

    /**
     * Takes a located city. An empty name returns right after clearing the extra, leaving the
     * state. Otherwise the change prompt compares the old and the new city before the new name is
     * stored in memory and in preferences, and the state is kept for checkLocationCity. State 1
     * records an alert time; states 2 and 3 run checkLocationCity at once when the current
     * activity is an active FeedHost, and state 2 also keeps the extra.
     */
    public final void updateCity(int state, String cityName, String extra) {
        this.cityLocateExtra = "";
        if (StringUtils.isEmpty(cityName)) {
            return;
        }
        LocationPrompt.showLocationChangePrompt(this.getCurrentActivity(), this.currentCityName, cityName);
        if (!StringUtils.isEmpty(cityName)) {
            this.currentCityName = cityName;
            CityLogUtils.logGpsCity(this.currentCityName);
            SharedPreferences.Editor editor = this.mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
            editor.putString("current_city_name", this.currentCityName);
            com.bytedance.common.utility.c.a.a(editor);
        }

        this.cityLocateState = state;
        Activity activity;
        switch (state) {
            case 0:
                return;
            case 1:
                long timestamp = System.currentTimeMillis();
                new LocationAlertHelper(this.mContext).recordAlert(1, timestamp);
                return;
            case 2:
                this.cityLocateExtra = extra;
                activity = getCurrentActivity();
                if (activity instanceof FeedHost) {
                    FeedHost feedHost = (FeedHost) activity;
                    if (feedHost.isActive()) {
                        this.checkLocationCity(feedHost.getActivity());
                    }
                    return;
                }
                break;
            case 3:
                activity = getCurrentActivity();
                if (activity instanceof FeedHost) {
                    FeedHost feedHost = (FeedHost) activity;
                    if (feedHost.isActive()) {
                        this.checkLocationCity(feedHost.getActivity());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new non-null host is stored with the current time and marked for saving. An empty or null
     * host then hands the stored host to the sender and turns it off; null leaves the stored host
     * as it was, while an empty string replaces it. For example, null with stored host h keeps h
     * but disabled.
     */
    public final void setEventSenderHost(String host) {
        if (host != null && !host.equals(this.eventSenderHost)) {
            this.eventSenderHost = host;
            this.eventSenderHostRecordTime = System.currentTimeMillis();
            mPendingSettingsSave = true;
        }

        if (StringUtils.isEmpty(host)) {
            EventsSender.inst().setHost(this.eventSenderHost);
            EventsSender.inst().setSenderEnable(false);
            return;
        }
        this.pushEventSenderHost();
    }

    /**
     * The backup host is kept in memory only; it is not among the saved settings.
     */
    public final void setEventSenderHostBackup(String host) {
        if (host != null && !host.equals(this.eventSenderHostBackup)) {
            this.eventSenderHostBackup = host;
        }
    }

    public final String getEventSenderHostBackup() {
        return this.eventSenderHostBackup;
    }

    private void pushEventSenderHost() {
        EventsSender.inst().setHost(this.eventSenderHost);
        EventsSender.inst().setSenderEnable(true);
    }

    /**
     * Appends a fixed app token and the version to the http.agent system property. The version
     * comes from AppLog, else from the app config; without one, or with an empty property, the
     * property is returned as it is.
     */
    @Override
    protected final String getSystemUserAgent() {
        String property = System.getProperty("http.agent");
        if (StringUtils.isEmpty(property)) {
            return property;
        }
        String version = AppLog.getVersionName();
        if (StringUtils.isEmpty(version)) {
            if (this.mAppConfig != null) {
                version = this.mAppConfig.getVersion();
            } else {
                version = null;
            }
        }

        return !StringUtils.isEmpty(version) ? property + " autoprice/" + version : property;
    }

    /**
     * Writes an int straight to app_setting; negative values, empty keys and a missing context are
     * ignored. getAppSettingInt returns 0 in the same cases and for a missing key.
     */
    public final void putAppSettingInt(String key, int value) {
        if (this.mContext != null && !StringUtils.isEmpty(key) && value >= 0) {
            SharedPreferences.Editor editor = this.mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            com.bytedance.common.utility.c.a.a(editor);
        }
    }

    public final int getAppSettingInt(String key) {
        return this.mContext == null || StringUtils.isEmpty(key) ? 0 :
                this.mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static boolean isNightMode() {
        return ThemeHelper.isNightMode();
    }

    private void checkSyncInterval() {
        long now = System.currentTimeMillis();
        if (trafficTrackIntervalSec >= 60 && now - lastRefreshTime >= trafficTrackIntervalSec * 1000) {
            return;
        }
    }

    /**
     * Created on the first call with that call's context; contexts passed later are ignored.
     */
    public final UnreadMessageSource getUnreadMessageSource(Context context) {
        if (unreadMessageSource == null) {
            this.unreadMessageSource = new AppUnreadMessageManager(this, context);
        }

        return this.unreadMessageSource;
    }

    /**
     * When ClassFinder supplied no instance, a default one is created and kept, with a warning.
     */
    public final AppSettings getAppSettings() {
        if (this.appSettings == null) {
            Logger.w("AppSettings is null.");
            this.appSettings = new AppSettings();
        }

        return this.appSettings;
    }

    public final AbSettings getAbSettings() {
        if (this.abSettings == null) {
            Logger.w("AbSettings is null.");
            this.abSettings = new AbSettings();
        }

        return this.abSettings;
    }

    public final int getLiteCategoryRefresh() {
        return liteCategoryRefresh;
    }

    /**
     * Returns the cached count text at once (null when none) and may queue a background query for
     * a newer one. A query needs an entry with a positive top time, a network, and either
     * forceRefresh or both: more than the tip interval since the latest of last fetch, success and
     * hide time, and more than 20 s since the last failure.
     */
    public final String getCategoryTip(String categoryName, boolean forceRefresh) {
        if (StringUtils.isEmpty(categoryName)) {
            return null;
        }
        CategoryEntry entry = categoryEntries.get(categoryName);
        String tip = null;
        if (entry != null) {
            tip = entry.count;
        }
        if (entry == null || entry.topTime <= 0L) {
            return tip;
        }

        long curTime = System.currentTimeMillis();
        long refreshReferenceTime = entry.lastFetchTime;
        if (entry.successTime > refreshReferenceTime) {
            refreshReferenceTime = entry.successTime;
        }
        if (entry.lastShownTime > refreshReferenceTime) {
            refreshReferenceTime = entry.lastShownTime;
        }
        // The tip interval is 900 s when 0 or less and at most 86400 s. For example, with no
        // setting and a success 10 minutes ago no query runs; after 16 minutes one does.
        int tipInterval = categoryTipInterval;
        if (tipInterval <= 0) {
            tipInterval = 900;
        } else if (tipInterval > 86400) {
            tipInterval = 86400;
        }
        if ((forceRefresh || ((curTime - refreshReferenceTime) > (long) tipInterval * 1000L
                && (curTime - entry.failTime) > 20000L)) && NetworkUtils2.isNetworkAvailable(this.mContext)) {
            // A queued request is taken out and put back so it moves to the end of the
            // LinkedHashMap, where queryCategoryTip looks first; a queued request for an older top
            // time is replaced by a new object carrying the local city name.
            CategoryTipObj obj = categoryTips.get(categoryName);
            if (obj != null) {
                categoryTips.remove(categoryName);
                if (obj.top_time != entry.topTime) {
                    obj = null;
                }
            }
            if (obj == null) {
                AppSettings2 autoSettings = AppSettings2.getInstance(MainProcessApp.getAppContext());
                obj = new CategoryTipObj(categoryName, entry.topTime, autoSettings.localCityName.value);
            }
            categoryTips.put(categoryName, obj);
            queryCategoryTip();
        }
        return tip;
    }

    /**
     * Starts at most one CategoryTipTask at a time, for the most recently queued category, found
     * by walking the keys to the last one. onPostExecute clears the running flag and
     * onCategoryTipResult then continues with the next request.
     */
    private void queryCategoryTip() {
        if (this.categoryTipTaskRunning) {
            return;
        }
        Iterator<String> iterator = this.categoryTips.keySet().iterator();
        CategoryTipObj tipObj = null;
        String lastCategory = null;

        while (iterator.hasNext()) {
            lastCategory = iterator.next();
        }

        if (lastCategory != null) {
            tipObj = this.categoryTips.get(lastCategory);
        }
        if (tipObj != null) {
            this.categoryTipTaskRunning = true;
            com.bytedance.common.utility.b.a.a(new CategoryTipTask(), new CategoryTipObj[]{tipObj});
        }
    }

    /**
     * Runs on the main thread from onPostExecute. The request leaves the queue only when that same
     * object is still queued, so a newer request for the category stays. The result is applied
     * only while the entry's top time still matches, so answers for an old top time are dropped;
     * success stores tip, count and time, failure stores the time that holds off retries for 20 s.
     */
    final void onCategoryTipResult(CategoryTipObj obj) {
        if (obj == null) {
            return;
        }

        if (obj == categoryTips.get(obj.category)) {
            categoryTips.remove(obj.category);
        }

        // A result without a positive top time returns here, before the next queued request is
        // started.
        if (obj.top_time <= 0L) {
            return;
        }

        CategoryEntry entry = categoryEntries.get(obj.category);
        if (entry != null && entry.topTime == obj.top_time) {
            if (obj.success) {
                entry.tip = obj.tip;
                entry.count = obj.count;
                entry.successTime = System.currentTimeMillis();
            } else {
                entry.failTime = System.currentTimeMillis();
            }
            FeedHost feedHost = getFeedFragment();
            if (feedHost != null) {
                feedHost.handleCategoryTip(obj.category, obj.tip, obj.count);
            }
        }

        // The queue keeps draining only while the network is available; otherwise the next
        // getCategoryTip call restarts it.
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            queryCategoryTip();
        }
    }

    public final boolean isCategoryLoaded() {
        return this.categoryIsInited;
    }

    public final void markCategoryLoaded() {
        this.categoryIsInited = true;
    }

    /**
     * Applies motor_main_config when present and returns true then, whether or not any value
     * differed; without it the JSONException leaves every field as it was and false is returned.
     * Each absent field is reset to its default here, for example resolution_1080p_enable becomes
     * true, although readSettings defaults it to false.
     */
    private boolean applyMotorMainConfig(JSONObject settings) {
        boolean result = true;
        try {
            JSONObject config = settings.getJSONObject("motor_main_config");
            readInfoTime = config.optInt("read_info_time");
            maxVideoDuration = config.optInt("max_video_duration");
            feedDizaoGif = config.optString("feed_dizao_gif", "");
            brilliantCommentIcon = config.optString("brilliant_comment_icon", "");
            categoryRedTimeInterval = config.optLong("category_red_time_interval", -1L);
            enableArticleDetailPreload = config.optBoolean("enable_article_detail_preload", false);
            enableArticleJsPreRender = config.optBoolean("enable_article_js_pre_render", false);
            disableFeedRemoveMessage = config.optBoolean("disable_feed_remove_message", false);
            resolution1080pEnable = config.optBoolean("resolution_1080p_enable", true);
            motorForbidPreloadDetail = config.optInt("motor_forbid_preload_detail", 0);
            h5Search = config.optBoolean("h5_search", false);
            h5SearchUrl = config.optString("h5_search_url", "");
            banEmojiComment = config.optBoolean("ban_emoji_comment");
            banPicComment = config.optBoolean("ban_pic_comment");
            splashAdSupportPreDrawTimeout = config.optBoolean("splash_ad_support_pre_draw_timeout", true);
            profileVersionV2 = config.optBoolean("profile_version_v2", false);
            subCategorySlide = config.optInt("sub_category_slide", 0);
            cheyouVideoWenan = config.optString("cheyou_video_wenan", "");
            enableFirstSwitchCategory = config.optBoolean("enable_first_switch_category", false);
            forbidGoDetailInterationKit = config.optBoolean("forbid_go_detail_interation_kit", false);
            if (config != null) {
                JSONObject offline = config.optJSONObject("fe_offline");
                if (offline != null) {
                    useNewSearch = offline.optBoolean("use_new_search");
                    useOfflineCache = offline.optBoolean("use_offline_cache");
                    useOfflineDecode = offline.optBoolean("use_offline_decode");
                    // The download channel list is replaced only by a non-empty array; an empty or
                    // missing one keeps the previous list.
                    JSONArray channels = offline.optJSONArray("download_channel");
                    if (channels != null && channels.length() > 0) {
                        downloadChannel = new ArrayList<>();
                        for (int i = 0; i < channels.length(); i++) {
                            downloadChannel.add(channels.optString(i));
                        }
                    }
                }
            }
            // nps_control_configure sets the overall limits and, when present, the home_page and
            // car_page thresholds; without it the previous values stay.
            npsControlConfigure = config.optJSONObject("nps_control_configure");
            if (npsControlConfigure != null) {
                npsMaxTimeInterval = npsControlConfigure.optLong("max_time_interval", 0L);
                npsMaxReqThreshold = npsControlConfigure.optInt("max_req_threshold", 0);
                JSONObject subThresholds = npsControlConfigure.optJSONObject("sub_max_req_threshold");
                if (subThresholds != null) {
                    npsSubMaxReqThresholds.put("home_page", subThresholds.optInt("home_page_max_req_threshold", 0));
                    npsSubMaxReqThresholds.put("car_page", subThresholds.optInt("car_page_max_req_threshold", 0));
                }
            }
            // host_list replaces the host array only when the key holds an array.
            JSONArray hosts = config.optJSONArray("host_list");
            if (hosts != null) {
                hostList = new String[hosts.length()];
                for (int i = 0; i < hosts.length(); i++) {
                    hostList[i] = hosts.optString(i);
                }
            }
            // A missing login_list restores the default three-entry list, a value that is not an
            // array gives an empty string, and the result goes to the account service delegate.
            if (config.has("login_list")) {
                JSONArray logins = config.optJSONArray("login_list");
                if (logins != null) {
                    loginList = logins.toString();
                } else {
                    loginList = "";
                }
            } else {
                loginList = "[\"QQ\", \"wechat\", \"weibo\"]";
            }
            com.bytedance.frameworks.b.a.e.a(AccountService.class).getDelegate().setLoginList(loginList);
        } catch (JSONException e) {
            result = false;
        }
        return result;
    }

    public final boolean isUseNewSearch() {
        return this.useNewSearch;
    }

    public final boolean isUseOfflineCache() {
        return this.useOfflineCache;
    }

    public final boolean isUseOfflineDecode() {
        return this.useOfflineDecode;
    }

    public final List<String> getDownloadChannel() {
        return this.downloadChannel;
    }

    /**
     * Reads sub_category_slide from getAppSharedPreferences, so it reports the last saved value
     * rather than the subCategorySlide field.
     */
    public final int getSubCategorySlide() {
        return this.getAppSharedPreferences().getInt("sub_category_slide", 0);
    }

    public final String getCheyouVideoWenan() {
        return this.cheyouVideoWenan;
    }

    public final String getLoginList() {
        return this.loginList;
    }

    public final String getFeedDizaoGif() {
        return this.feedDizaoGif;
    }

    public final long getNpsMaxTimeInterval() {
        return this.npsMaxTimeInterval;
    }

    public final int getNpsMaxReqThreshold() {
        return this.npsMaxReqThreshold;
    }

    public final HashMap<String, Integer> getNpsSubMaxReqThresholds() {
        return this.npsSubMaxReqThresholds;
    }

    /**
     * A threshold of 0, the value when nps_control_configure never supplied one, counts as none.
     */
    public final boolean hasNpsMaxReqThreshold() {
        return this.npsMaxReqThreshold != 0;
    }

    public final boolean isEnableFirstSwitchCategory() {
        return this.enableFirstSwitchCategory;
    }

    public final boolean isForbidGoDetailInterationKit() {
        return this.forbidGoDetailInterationKit;
    }

    public final long getCategoryRedTimeInterval() {
        return this.categoryRedTimeInterval;
    }

    public final boolean isEnableArticleDetailPreload() {
        return this.enableArticleDetailPreload;
    }

    public final boolean isEnableArticleJsPreRender() {
        return this.enableArticleJsPreRender;
    }

    public final boolean isDisableFeedRemoveMessage() {
        return this.disableFeedRemoveMessage;
    }

    public final JsConfigHelper getJsConfigHelper() {
        return this.jsConfigHelper;
    }

    /**
     * Returns a fixed JSON object of share text templates keyed by share target, each with a
     * {title:50} placeholder; nothing in it depends on the current item.
     */
    @Override
    public final String getShareContent() {
        return "{\"qzone_sns\": \"【{title:50}】（分享自＃示例应用＃）\",\"sina_weibo\": \"【{title:50}】（分享自@示例应用）\",\"qq_weibo\": \"【{title:50}】（分享自@示例应用）\",\"renren_sns\": \"【{title:50}】（分享自@示例应用）\",\"kaixin_sns\": \"【{title:50}】（分享自@示例应用）\"}";
    }

    @Override
    public void onUserLoaded(int action, BaseUser user) {
    }

    /**
     * Fetches one category's tip off the main thread and hands the same CategoryTipObj, filled in,
     * back on the main thread.
     */
    final class CategoryTipTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return queryTip((CategoryTipObj[]) params);
        }

        /**
         * The running flag is cleared before onCategoryTipResult, so that call can start the next
         * queued request.
         */
        @Override
        protected final void onPostExecute(Object result) {
            CategoryTipObj obj = (CategoryTipObj) result;
            AppData.this.categoryTipTaskRunning = false;
            AppData.this.onCategoryTipResult(obj);
        }

        /**
         * Returns null when given no object; otherwise returns the given object, with success
         * false unless the server answered with a success status. Any error is logged and the
         * object is returned as it stands.
         */
        private CategoryTipObj queryTip(CategoryTipObj... objs) {
            CategoryTipObj tipObj;
            if (objs != null && objs.length > 0) {
                tipObj = objs[0];
            } else {
                tipObj = null;
            }
            if (tipObj == null) {
                return null;
            }
            try {
                Context context = AppData.this.mContext;
                if (tipObj != null) {
                    if (StringUtils.isEmpty(tipObj.category)) {
                        tipObj.success = false;
                    } else {
                        com.bytedance.frameworks.baselib.network.http.util.j urlBuilder = new com.bytedance.frameworks.baselib.network.http.util.j();
                        // __all__ sends no category, and every category starting with news_local
                        // is sent as news_local; min_behot_time carries the top time when
                        // positive.
                        boolean isAll = "__all__".equals(tipObj.category);
                        boolean isLocal = tipObj.category.startsWith("news_local");
                        if (!StringUtils.isEmpty(tipObj.category) && !isAll) {
                            urlBuilder.a("category", isLocal ? "news_local" : tipObj.category);
                        }

                        if (tipObj.top_time > 0L) {
                            urlBuilder.a("min_behot_time", tipObj.top_time);
                        }

                        // The city parameter comes from the located address's locality, only when
                        // the address has both coordinates; user_city is sent only for local
                        // categories.
                        Address address = LocationHelper.getInstance(context).getAddress();
                        if (address != null && address.hasLatitude() && address.hasLongitude()) {
                            String locality = address.getLocality();
                            if (!StringUtils.isEmpty(locality)) {
                                urlBuilder.a("city", locality);
                            }
                        }

                        if (isLocal && !StringUtils.isEmpty(tipObj.user_city)) {
                            urlBuilder.a("user_city", tipObj.user_city);
                        }

                        String response = RetrofitUtils.a("http://ib.example",
                                IArticleApi.class).articleTip(-1, urlBuilder.b()).a().e();
                        Logger.d("CategoryTipUtil", "[queryCategoryTip]    response = " + response);
                        // success starts false and turns true only for a response that ApiRequest
                        // accepts as successful.
                        tipObj.success = false;
                        if (!StringUtils.isEmpty(response)) {
                            JSONObject json = new JSONObject(response);
                            if (!ApiRequest.isSuccess(json)) {
                                Logger.w("CategoryTipUtil", "query category tip error: " + response);
                            } else {
                                tipObj.success = true;
                                JSONObject data = json.optJSONObject("data");
                                if (data != null) {
                                    tipObj.tip = data.optString("tip");
                                    // The count becomes a badge string: style 1 with a positive
                                    // count gives a dot, counts over 99 give three dots, other
                                    // positive counts their number, and 0 or a missing count
                                    // leaves it null. For example count 150 with style 0 gives the
                                    // three dots, and 7 gives 7.
                                    int style = data.optInt("style");
                                    int count = data.optInt("count", -1);
                                    if (style == 1 && count > 0) {
                                        tipObj.count = ".";
                                    } else if (count > 99) {
                                        tipObj.count = "···";
                                    } else if (count > 0) {
                                        tipObj.count = String.valueOf(count);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.e("AppData", "[CategoryTipTask] throwable = " + e);
            }

            return tipObj;
        }
    }

    /**
     * Saved list states keyed by list type and category.
     */
    private final HashMap<String, CachedFeedData> listDataCache = new HashMap<>();

    /**
     * Builds the key as type_category with an absent category as empty; for example type 1 and
     * category null give 1_.
     */
    private static String listDataKey(int listType, String category) {
        return listType + "_" + (category == null ? "" : category);
    }

    /**
     * Keeps a copy of a list's state, so the list shows the same cells when its page comes back.
     */
    public final void setListData(CachedFeedData data, int listType, String category) {
        // null removes the saved state; otherwise a separate CachedFeedData filled through
        // copyFrom is stored, not the caller's object.
        if (data == null) {
            listDataCache.remove(listDataKey(listType, category));
            return;
        }
        CachedFeedData copy = new CachedFeedData();
        copy.copyFrom(data);
        listDataCache.put(listDataKey(listType, category), copy);
    }

    /**
     * Returns the stored instance itself, not another copy, or null when nothing was saved for
     * that key.
     */
    public final CachedFeedData getListData(int listType, String category) {
        return listDataCache.get(listDataKey(listType, category));
    }

    /**
     * Forgets the state of every list, for example after the city changed.
     */
    public final void clearListData() {
        listDataCache.clear();
    }

    /**
     * Told when an item shown in a list is changed, deleted or, for an ad, removed elsewhere.
     */
    public interface ItemListener {
        void onGroupUpdate(SpipeItem item);

        void onGroupDeleted(SpipeItem item);

        void onAdDeleted(long adId);
    }

    /**
     * Listeners are weak keys, so a list that is garbage collected drops out without being
     * removed.
     */
    private final WeakHashMap<ItemListener, Boolean> itemListeners = new WeakHashMap<>();
    /**
     * Favor, playback and tip settings shared by readSettings, writeSettings and updateSettings.
     */
    private boolean showFavorLoginPopup = true;
    private long lastFavorTime;
    private boolean favorShareEnabled;
    private boolean lastReadEnabled = true;
    private boolean videoIpv6First;
    private int feedAutoPlayEnabled;
    private int videoAutoPlayMode;
    private int itemDislikeTipEnabled;

    /**
     * Null is ignored, and adding the same listener twice keeps a single entry.
     */
    public final void addItemListener(ItemListener listener) {
        if (listener != null) {
            itemListeners.put(listener, Boolean.TRUE);
        }
    }

    /**
     * Tells the lists that an ad cell went away. The lists hear of it after the current message,
     * so the list that removed the cell is not changed while it walks its items.
     */
    public final void onAdCellRemoved(CellRef cell) {
        if (cell == null || cell.adId <= 0) {
            return;
        }
        // The listener set is copied now, so a listener added before the posted task runs is not
        // told.
        final long adId = cell.adId;
        final List<ItemListener> listeners = new ArrayList<>(itemListeners.keySet());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ItemListener listener : listeners) {
                    listener.onAdDeleted(adId);
                }
            }
        });
    }

    public final boolean isNightModeToggled() {
        return ThemeHelper.isNightMode();
    }

    public final boolean isVideoIpv6First() {
        return videoIpv6First;
    }

    /**
     * Whether videos of the feed list may start by themselves (server setting, off by default).
     */
    public final boolean isFeedAutoPlayEnabled() {
        return feedAutoPlayEnabled > 0;
    }

    /**
     * How feed videos start by themselves; the feed list leaves mode 2 without autoplay.
     */
    public final int getVideoAutoPlayMode() {
        return videoAutoPlayMode;
    }

    /**
     * Whether the feed points the user at an item's dislike button (server setting, off by
     * default).
     */
    public final boolean shouldShowItemDislikeTip() {
        return itemDislikeTipEnabled > 0;
    }

    /**
     * The per-category settings of channel_control_conf, keyed by category name; null when none
     * came.
     */
    public final JSONObject getChannelControlConf() {
        return channelControlConf;
    }

    /**
     * The login popup of the favorite page shows once, for a user who has not logged in.
     */
    public final boolean shouldShowFavorLoginPopup() {
        return showFavorLoginPopup;
    }

    /**
     * Saves all settings through saveSettings right after the change; setLastFavorTime does the
     * same.
     */
    public final void setShouldShowFavorLoginPopup(boolean show) {
        showFavorLoginPopup = show;
        saveSettings(MainProcessApp.getAppContext());
    }

    /**
     * After the popup, a user who has favored something without logging in sees the login tip.
     */
    public final boolean shouldShowFavorLoginTip() {
        return !showFavorLoginPopup && lastFavorTime > 0;
    }

    /**
     * Whether forum links lead to the concern page (1) instead of the forum page.
     */
    public final boolean isForumConcernEnabled() {
        return forumConcernEnabled > 0;
    }

    /**
     * True at most once per sync interval (syncIntervalSeconds), so a detail page asks for a config
     * sync only when the last one is older than that.
     */
    public final boolean shouldSyncConfig() {
        long now = System.currentTimeMillis();
        // The check also records the time, so a true result counts as the sync; with the
        // 86400-second interval a second call within a day returns false.
        if (now - lastConfigSyncTime < syncIntervalSeconds * 1000L) {
            return false;
        }
        lastConfigSyncTime = now;
        return true;
    }

    public final long getLastFavorTime() {
        return lastFavorTime;
    }

    public final void setLastFavorTime(long time) {
        lastFavorTime = time;
        saveSettings(MainProcessApp.getAppContext());
    }

    public final boolean isFavorShareEnabled() {
        return favorShareEnabled;
    }

    public final boolean isLastReadEnabled() {
        return lastReadEnabled;
    }

    /**
     * Per-category bookkeeping with wall-clock millisecond times: lastFetchTime from
     * setCategoryLastFetch, topTime from setCategoryTopTime, successTime and failTime from tip
     * results, lastShownTime from setCategoryTipHideTime, and tip and count holding the last
     * successful tip text and badge.
     */
    private static final class CategoryEntry {
        public int loadCount;
        public long lastFetchTime;
        public long topTime;
        public long successTime;
        public long failTime;
        public long lastShownTime;
        public String tip;
        public String count;
        public final String category;

        public CategoryEntry(String category) {
            this.category = category;
        }
    }
}

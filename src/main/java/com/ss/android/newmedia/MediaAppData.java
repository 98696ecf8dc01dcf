/*
 * Keeps the app's process-wide state: settings read from the "app_setting" preferences, merged
 * with server settings responses and written back, plus foreground timing driven by activity
 * resume and pause callbacks. One instance is installed with init, and activity callbacks then
 * reach it; initialize is gated by a stored network permission and, on its first successful call,
 * loads settings, applies the user agent and starts SDKs. A resumed activity may start an
 * AppSettingsTask, whose reply comes back through mMainHandler to handleMsg on the main looper.
 * handleMsg merges the reply with updateSettings, mirrors top-entrance and diary data into
 * "sp_top_entrance", saves when anything changed and notifies SettingsListener instances.
 * readSettings, writeSettings and updateSettings share preference key spellings, so a renamed key
 * must change in all of them.
 */
package com.ss.android.newmedia;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.AppLaunchTimer;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ItemContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.bytedance.common.utility.reflect.Reflector;
import com.bytedance.common.utility.sharedpref.SharedPrefsEditorCompat;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.SharedPrefsProvider;
import com.bytedance.frameworks.registry.WeakListRegistry;
import com.bytedance.ttnet.NetworkStateHelper;
import com.bytedance.ttnet.config.NetConfigManager;
import com.ss.android.AppSettingsProvider;
import com.ss.android.SettingsListener;
import com.ss.android.auto.config.SpManager;
import com.ss.android.auto.config.model.ConfigSettings;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ProcessUtils;
import com.ss.android.common.AppConfig;
import com.ss.android.common.AutoCrashHandler;
import com.ss.android.common.apktrack.AppTrackQuery;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogManager;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.performance.ActivityCallbacks;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.performance.ListViewConfig;
import com.ss.android.common.util.MessageRecordManager;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.db.DbHelper;
import com.ss.android.event.EventSystem;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.NetRequestModel;
import com.ss.android.newmedia.app.FlagHolder;
import com.ss.android.newmedia.redbadge.RedBadgeController;
import com.ss.android.newmedia.sec.AntiSpamManager;
import com.ss.android.newmedia.task.AppSettingsTask;
import com.ss.android.newmedia.task.WhiteListFileTask;
import com.ss.android.newmedia.util.CityLogUtils;
import com.ss.android.pushmanager.client.PushSettingsManager;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.common.util.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the WeakHandler callback, so messages sent to mMainHandler, including task replies
 * and MSG_ACTIVATE, are handled by handleMsg on the main thread.
 */
public class MediaAppData implements WeakHandler.WeakHandlerCallback, AppSettingsProvider,
        AppLog.ConfigUpdateListener, ActivityCallbacks.LifecycleListener,
        ActivityCallbacks.ResultListener {

    /**
     * Comes from the AppConfig passed to the constructor and is null when that config is null;
     * handleMsg and several save paths dereference it.
     */
    public final Context mContext;
    protected static boolean sInitFlag;
    protected static MediaAppData sInstance;
    /**
     * Network gate: -1 means not yet decided, and any value above 0 allows network.
     * shouldAllowNetwork fills it once, and enableNetwork forces it to 1.
     */
    private static int sNetworkAllowed = -1;
    protected static PorterDuffColorFilter mColorFilter;
    /**
     * When true, the gate comes from the stored "allow_network" value, which defaults to 0, so
     * network stays blocked until enableNetwork stores 1. When false, the gate opens as soon as it
     * is first checked.
     */
    protected static boolean sAllowNetworkFromPrefs;
    protected static boolean sWeiboSdkDisabled;
    /**
     * Both totals grow by the seconds that onActivityPaused computes; only the session total is
     * reset by onActivityResumed after a long gap.
     */
    public long mTotalForegroundTime = 0L; //in seconds
    public long mSessionForegroundTime = 0L; //in seconds
    /**
     * Bound to the main looper, so handleMsg runs on the main thread whether the message comes
     * from onConfigUpdate or from a background task.
     */
    protected WeakHandler mMainHandler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Epoch milliseconds written on resume and pause; volatile so that other threads read the
     * latest stamp.
     */
    public volatile long mResumeTime = 0L; //in ms
    public volatile long mPauseTime = 0L; //in ms

    /**
     * Held only by isPreDownloadAllowed; the write paths that change the same flag do not take it.
     */
    protected final Object mLock = new Object();
    protected boolean mInitialized = false;
    /**
     * Set by readSettings when it repairs the first activation time; the next onActivityPaused
     * flushes it through saveSettings.
     */
    protected boolean mPendingSettingsSave = false;
    /**
     * Throttles the reflective online-config call in onAppStart to one per two hours.
     */
    protected long mLastOnlineConfigTime = 0;

    protected final Set<String> mStringSet = new HashSet<>();

    private SharedPreferences mAppSharedPreferences;
    protected JSONObject mSettingsJson = new JSONObject();

    /**
     * Holds the latest successful reply, set by MSG_SETTINGS_OK; it stays null until a reply
     * arrives, which makes getSettingsJson return null.
     */
    private AppSettingsTask.Response mSettingsResponse;

    /**
     * Returns the raw appSettings object of the latest reply, not the values merged into this
     * object's fields.
     */
    @Override
    public final JSONObject getSettingsJson() {
        if (mSettingsResponse == null) {
            return null;
        }

        return mSettingsResponse.appSettings;
    }

    /**
     * Cleared by both the success and the failure message for user-settings sync.
     */
    private boolean mSettingsSyncing = false;

    protected MessageRecordManager mMessageRecords = new MessageRecordManager();
    protected ItemContainer<Object> mObservers = new ItemContainer<>();

    /**
     * Time of the last successful settings reply; maybeSendBrowserInfo requests nothing within one
     * hour of it.
     */
    protected long mLastSettingsTime = 0;
    /**
     * Time of the last settings request attempt, used for a separate two-minute throttle in
     * maybeSendBrowserInfo.
     */
    protected long mLastUpdateCheckTime = 0;
    /**
     * While true, maybeSendBrowserInfo starts no request; the settings OK and error messages clear
     * it.
     */
    protected boolean mSettingsPending = false;
    protected boolean mCloseActivePushAlert;

    protected long mSendBrowserInfoInterval;
    protected long mLastSendBrowserInfoTime;
    protected boolean mLastSendBrowserInfoSuccess;
    protected String mLastSendBrowserInfoMd5;

    /**
     * Weak reference to the most recently resumed activity, cleared on pause, so the activity is
     * not held after it is destroyed.
     */
    public WeakReference<Activity> mCurrentActivity;

    /**
     * Epoch milliseconds of the first local activation, persisted, and repaired in readSettings
     * when it is absent or in the future.
     */
    protected long mFirstLocalActivateTime;

    /**
     * URL prefixes checked by isInterceptUrl; rebuilt from the JSON text in mInterceptUrlsJson.
     */
    protected List<String> mInterceptUrls = new ArrayList<>();
    /**
     * Built from the "download_white_list" setting; isDownloadAllowed consults
     * mDownloadWhiteListParsed, the list parsed from the downloaded file, instead.
     */
    protected List<String> mDownloadWhiteList = new ArrayList<>();

    /**
     * True while a WhiteListFileTask is running; both whitelist reply messages reset it.
     */
    protected boolean mWhiteListLoading = false;
    protected String mDownloadWhiteListFileUrl;
    protected String mDownloadWhiteListFileMd5;
    protected String mDownloadWhiteListFileStr;
    protected long mDownloadWhiteListFileTime;
    protected List<String> mDownloadWhiteListParsed = new ArrayList<>();

    protected boolean mDefaultSettingLoaded = false;
    /**
     * JSON text of the last applied arrays; updateSettings compares new array text against these
     * strings to detect a change, and an empty string stands for no list.
     */
    protected String mInterceptUrlsJson = "";
    protected String mDownloadWhiteListJson = "";

    /**
     * These webview tweak values default to -1 and are pushed into ListViewConfig every time they
     * are loaded or changed.
     */
    protected int mTweakWebviewBug = -1;
    protected int mTweakWebviewDeviceMotion = -1;
    protected int mTweakWebviewDrawingCache = -1;
    /**
     * Any value except 0, including the -1 default, makes applyUserAgent install the system user
     * agent.
     */
    protected int mUnifyApiUserAgent = -1;

    /**
     * Version code saved by the previous run; mVersionCodeLoaded tells reportLaunchVersion whether
     * this field already holds it or the preferences must be read.
     */
    protected int mLastVersionCode = 0;
    protected boolean mVersionCodeLoaded;
    protected final int mVersionCode;

    protected int mLastHintVersion;
    /**
     * Clamped by readSettings into the range 1 to 16.
     */
    protected int mHintVersionDelayDays;
    protected long mLastHintTime;

    protected int mPreDownloadVersion;
    protected long mPreDownloadStartTime;
    protected int mPreDownloadDelayDays;
    protected long mPreDownloadDelaySecond;

    protected boolean mShareWhenFavor = false;
    protected boolean mShareWhenFavorShowed = false;

    protected String mShareTemplates = "";

    protected boolean mReportSendHtml = true;
    protected long mLastSignTime = 0;

    protected int mAllowBrowserInfo = 0;
    protected int mAllowUmsocial = 1;
    protected int mAllowInsideDownloadManager = 1;
    protected int mAllowLauncherAds = 1;
    protected int mFixImmMemoryLeak = -1;
    protected int mTaobaoSdkDisable = 1;
    protected int mUseWeiboSdk = 1;

    /**
     * The field initializer and the readSettings default use the same literal; updateSettings
     * replaces the value only with a non-empty string.
     */
    private String mMobileRegex = "[['^(\\\\+86)?(1\\\\d{10})$', '$2']]";
    private String mAdTrackUrlList;

    /**
     * Refreshed on every settings merge and handed to sCallback; it does not count as a change.
     */
    private volatile int mMonitorTraceLogSwitch;

    /**
     * Keeps the crash handler from being installed twice on the same instance.
     */
    private boolean mSdkInitialized;

    /**
     * Lazily built escaped user agent; volatile so a value built on one thread is visible to
     * others.
     */
    private volatile String mUserAgentEscaped;

    /**
     * Static listener set by setCallback; it receives the monitor trace switch on every settings
     * merge.
     */
    private static ActivityCallbacks.IntListener sCallback;
    private int mHijackInterceptEnable = 1;
    /**
     * Readers and writers share the default 43200, both here and in readSettings and
     * updateSettings.
     */
    private long mHijackRefreshInterval = 43200;

    protected final AppConfig mAppConfig;

    /**
     * Opens the "app_setting" file through MainProcessApp's context, not mContext, and caches it;
     * the lazy fill is unsynchronized.
     */
    @Override
    public final SharedPreferences getAppSharedPreferences() {
        if (mAppSharedPreferences == null) {
            mAppSharedPreferences = MainProcessApp.getAppContext().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        }
        return mAppSharedPreferences;
    }

    /**
     * Without a config, the version code falls back to 1 and the context to null. The instance
     * registers itself as the AppSettingsProvider, and, when it has a context, a
     * SharedPrefsProvider whose lambda opens "app_setting" on each call.
     */
    public MediaAppData(AppConfig appConfig) {
        mAppConfig = appConfig;
        mVersionCode = mAppConfig != null ? mAppConfig.getVersionCode() : 1;
        mContext = mAppConfig != null ? mAppConfig.getContext() : null;
        ProviderRegistry.putInstance(AppSettingsProvider.class, this);
        if (mContext != null) {
            ProviderRegistry.putInstance(SharedPrefsProvider.class, () -> getAppSettingPrefs(mContext));
        }
    }


    /**
     * Installs the singleton exactly once; a second call throws. It must run before initialize,
     * because shouldAllowNetwork calls getInstance on its first run.
     */
    public static void init(MediaAppData appData) {
        if (appData == null) {
            throw new IllegalArgumentException("MediaAppData can not be null");
        }
        if (sInstance != null) {
            throw new IllegalStateException("MediaAppData already inited");
        }
        sInstance = appData;
        // The app state hears every page's resume, pause and results, and (when it tracks it)
        // the app going to the background.
        ActivityCallbacks.setLifecycleListener(appData);
        ActivityCallbacks.setResultListener(appData);
        // Background events are wired only when the subclass implements BackgroundListener.
        if (appData instanceof ActivityCallbacks.BackgroundListener) {
            ActivityCallbacks.setBackgroundListener((ActivityCallbacks.BackgroundListener) appData);
        }
        if (Logger.debug()) {
            if (Logger.debug()) {
                Logger.d("Process", " MediaAppData = " + sInstance.toString() + " pid = " + android.os.Process.myPid());
            }
        }
    }

    /**
     * Throws until init has run, so callers need no null check.
     */
    public static MediaAppData getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("MediaAppData not init");
        }

        return sInstance;
    }

    /**
     * Fails fast, with a log line, when the instance was built with a null config.
     */
    public final AppConfig getAppConfig() {
        if (mAppConfig == null) {
            Logger.e("AppData", "appContxt not init");
            throw new IllegalStateException("appContxt not init");
        }
        return mAppConfig;
    }

    /**
     * Stores false; isTrailDiaryEnabled defaults to true when the key is absent. handleMsg seeds
     * true only when the key is missing, so this choice survives later settings replies until a
     * reply without diary data removes the key.
     */
    public static void disableTrailDiary(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("sp_top_entrance", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("KEY_TRAIL_DIARY_ENABLE", false);
        SharedPrefsEditorCompat.apply(edit);
    }

    public static boolean isTrailDiaryEnabled(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("sp_top_entrance", Context.MODE_PRIVATE);
        return sp.getBoolean("KEY_TRAIL_DIARY_ENABLE", true);
    }

    /**
     * The network gate comes first, and a blocked gate makes the whole call a silent no-op. The
     * first allowed call reads settings, then starts SDKs, then runs onAppStart; later calls run
     * only onAppStart. mInitialized is set last, so an exception midway leaves initialization to
     * be retried.
     */
    public void initialize(Context context) {
        if (!shouldAllowNetwork(context)) {
            return;
        }

        if (mInitialized) {
            onAppStart(context);
            return;
        }

        // Settings must be loaded before initSdks and onAppStart, which depend on the loaded
        // mLastVersionCode and the user-agent flag.
        initSettings(context);
        initSdks(context);
        onAppStart(context);

        mInitialized = true;
    }

    public final boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Acts only for Activity contexts. It stores the current version code when it differs from the
     * one loaded at startup, but it does not update mLastVersionCode, so getLastVersionCode keeps
     * reporting the previous run's version.
     */
    public void onAppStart(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        AppLog.onActivityStart(context);

        int versionCode = mAppConfig.getVersionCode();
        if (versionCode != mLastVersionCode) {
            SharedPreferences preferences =
                    mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = preferences.edit();
            e.putInt("last_version_code", versionCode);
            SharedPrefsEditorCompat.apply(e);
        }

        if (!NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }

        long time = System.currentTimeMillis();
        // 2 * 3600 * 1000 = 7,200,000 ms. The stamp advances even when the reflective call throws,
        // so a failing call is retried after two hours, not on every start.
        if (time - mLastOnlineConfigTime > 2 * 3600 * 1000) {
            try {
                Reflector.of("com.umeng.analytics.MobclickAgent").call("updateOnlineConfig", new Class[]{Context.class}, context);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            mLastOnlineConfigTime = time;
        }
    }

    public static SharedPreferences getAppSettingPrefs(Context context) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSmallDataPrefs(Context context) {
        return context.getSharedPreferences("small_data_sp", Context.MODE_PRIVATE);
    }

    /**
     * readSettings must come before applyUserAgent, which tests mUnifyApiUserAgent as loaded from
     * preferences.
     */
    protected void initSettings(Context context) {
        SharedPreferences preferences = getAppSharedPreferences();
        readSettings(preferences);
        applyUserAgent();
    }

    /**
     * Clears the deferred-save flag first, then writes every field through writeSettings and
     * applies the edit asynchronously.
     */
    public void saveSettings(Context context) {
        mPendingSettingsSave = false;
        SharedPreferences preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor e = preferences.edit();
        writeSettings(e);
        SharedPrefsEditorCompat.apply(e);
    }

    /**
     * getAppConfig runs first, so a missing config throws before any SDK starts. The crash handler
     * is installed only in the main process and only once per instance.
     */
    protected void initSdks(Context context) {
        getAppConfig();

        EventLogger.init();

        if (ProcessUtils.isMainProcess()) {
            Logger.d("MediaAppData", "doInit: " + ProcessUtils.getProcessName());
            CityLogUtils.logStartOnce(context);

            if (!mSdkInitialized) {
                mSdkInitialized = true;
                AutoCrashHandler.install(context);
            }
        }

        // The refresh is told whether it was started from an activity.
        NetConfigManager
                .getInstance(context)
                .tryRefresh(context instanceof Activity);
        AntiSpamManager.getInstance(context).init();
    }

    /**
     * The current activity and resume time are recorded before the mInitialized check, so
     * foreground timing works even before initialize completes; the remaining work waits for
     * initialization.
     */
    @Override
    public final void onActivityResumed(final Activity activity) {
        if (activity instanceof BaseActivity
                && ((BaseActivity)activity).enableMobClick()) {
            EventLogger.onResume(activity);
        }

        final long now = System.currentTimeMillis();
        mCurrentActivity = new WeakReference<>(activity);

        if (activity instanceof android.arch.lifecycle.LifecycleOwner) {
            AppLifecycleManager.getInstance().onResume((android.arch.lifecycle.LifecycleOwner) activity);
        }

        mResumeTime = now;
        // 3 * 60 * 1000 = 180,000 ms. For example, a pause at 1,000,000 and a resume at 1,200,000
        // give a gap of 200,000, which is above the threshold, so the session total restarts.
        if (now - mPauseTime > 3 * 60 * 1000) {
            //if not in average 3m, reset session time mark
            mSessionForegroundTime = 0L;
        }

        if (!mInitialized) {
            return;
        }

        handleActivityResumed(activity);

        //update red badge
        RedBadgeController.getInstance(activity).onActivityResumed();
    }

    /**
     * Overridable resume work: a location refresh, a possible settings request, the network-state
     * helper and the anti-fraud upload, in that order.
     */
    public void handleActivityResumed(final Activity activity) {

        if (Logger.debug()) {
            Logger.i("LocationHelper", "BaseAppData onActivityResumed tryRefreshLocation()");
        }
        LocationHelper.getInstance(activity).tryRefreshLocation();

        maybeSendBrowserInfo(activity);

        NetworkStateHelper.onActivityResumed(activity);

        AntiFraudManager.getInstance(activity.getApplication()).startCollectAndUpload();
    }

    /**
     * Adds the foreground time of the activity being paused to both totals, then clears the
     * current activity and flushes any deferred save.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof BaseActivity
                && ((BaseActivity)activity).enableMobClick()) {
            EventLogger.onPause(activity);
        }

        // Whole seconds are used. For example, a resume at 10,000 and a pause at 12,500 give 2; a
        // pause at 10,400 gives 0, which becomes 2. Pausing an activity that is not the tracked
        // one, or whose reference was already collected, counts a flat 5.
        long time = System.currentTimeMillis();
        Activity disRef = mCurrentActivity != null ? mCurrentActivity.get() : null;
        long duration;
        if (disRef == null || disRef != activity) {
            duration = 5;
        } else {
            duration = (time - mResumeTime) / 1000;
            if (duration <= 0) {
                duration = 2;
            }
        }

        mTotalForegroundTime += duration;
        mSessionForegroundTime += duration;

        // Clearing the reference makes getCurrentActivity return null between this pause and the
        // next resume.
        mPauseTime = time;
        if (mCurrentActivity != null) {
            mCurrentActivity.clear();
        }

        // Writes the first-activation repair, or any other deferred change, on the first pause
        // after it was flagged.
        if (mPendingSettingsSave) {
            saveSettings(activity);
            mPendingSettingsSave = false;
        }

        //update red badge
        RedBadgeController.getInstance(activity).onActivityPaused();
    }

    /**
     * Posts MSG_ACTIVATE rather than activating inline, so activation runs on the main thread
     * whatever thread reports the config update.
     */
    @Override
    public final void onConfigUpdate() {
        mMainHandler.sendEmptyMessage(MSG_ACTIVATE);
        if (mContext != null && !TextUtils.isEmpty(AppTrackQuery.getQuery(mContext))) {
            new EventSystem().event_id("sem_query").report();
        }
    }

    /**
     * Synchronized, and decides the gate once per process. The first call also tells push settings
     * the result and initializes AppLogManager with the singleton's config, which needs init to
     * have run. Any exception returns true; if it is thrown before sNetworkAllowed is assigned,
     * the next call decides again.
     */
    private static synchronized boolean shouldAllowNetwork(Context context) {
        try {
            if (sNetworkAllowed == -1) {
                if (sAllowNetworkFromPrefs) {
                    SharedPreferences sp = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                    sNetworkAllowed = sp.getInt("allow_network", 0);
                } else {
                    sNetworkAllowed = 1;
                }
                PushSettingsManager.getInstance();
                PushSettingsManager.setAllowNetwork(sNetworkAllowed > 0);
                if (!AppLogManager.getInstance(context).isInitialized()) {
                    AppLogManager.getInstance(context).init();
                    AppLogManager.getInstance(context).setAppConfig(MediaAppData.getInstance().getAppConfig());
                }
            }

            return sNetworkAllowed > 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Persists 1 and tells push settings, doing nothing when the gate is already 1; exceptions are
     * swallowed. It does not run initialize, so callers must call it again to start the app's
     * work.
     */
    public static synchronized void enableNetwork(Context context) {
        try {
            if (sNetworkAllowed != 1) {
                sNetworkAllowed = 1;
                SharedPreferences sp = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("allow_network", sNetworkAllowed);
                SharedPrefsEditorCompat.apply(editor);
                PushSettingsManager.getInstance();
                PushSettingsManager.setAllowNetwork(sNetworkAllowed > 0);
            }
        } catch (Exception e) {
            // ignored.
        }
    }

    /**
     * Persists the flag only; the MSG_SEND_USER_SETTINGS_SUCCESS branch calls it and then stores
     * the send time separately.
     */
    public final void saveUserSettingsResult() {

        SharedPreferences preferences = mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("send_user_settings_result", true);

        SharedPrefsEditorCompat.apply(editor);
    }


    /**
     * The record is created as an inner instance of mMessageRecords but is not added to it; the
     * MSG_MESSAGE_OK branch of handleMsg adds records.
     */
    public final MessageRecordManager.MessageRecord createMessageRecord(long appId, long id) {
        MessageRecordManager.MessageRecord r = mMessageRecords.new MessageRecord();
        r.appId = appId;
        r.id = id;
        return r;

    }

    public final boolean isMessageRecorded(MessageRecordManager.MessageRecord r) {
        return mMessageRecords.contains(r);
    }

    public final MessageRecordManager.MessageRecord removeMessageRecord(MessageRecordManager.MessageRecord r) {
        return mMessageRecords.remove(r);
    }

    /**
     * Appends without clearing the list, skips empty strings, and does nothing for a null array.
     * For example, ["a", "", 1] adds "a" and "1", since optString turns the number into text.
     */
    private static void readStringArray(JSONArray array, List<String> list) {
        if (array != null) {
            int n = array.length();
            for (int i = 0; i < n; ++i) {
                String item = array.optString(i);
                if (item != null && item.length() > 0) {
                    list.add(item);
                }
            }
        }
    }

    /**
     * Uses the field once readSettings has loaded it, otherwise the stored value with a default of
     * 0, and reports it with the running version code.
     */
    public final void reportLaunchVersion() {
        int oldVersion;
        if (mVersionCodeLoaded) {
            oldVersion = mLastVersionCode;
        } else {
            SharedPreferences s = mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
            oldVersion = s.getInt("last_version_code", 0);
        }
        AppLaunchTimer.reportStartDuration(oldVersion, mVersionCode);
    }

    public final void drainObservers() {
        Object o;
        for (Iterator<Object> i = mObservers.iterator(); i.hasNext(); ) {
            o = i.next();
        }
    }

    /**
     * Null when no activity is resumed or the reference was collected.
     */
    public final Activity getCurrentActivity() {
        return mCurrentActivity != null ? mCurrentActivity.get() : null;
    }

    /**
     * Acts only when isChange is true; handleMsg passes true only when a default reply is loaded
     * for the first time. The flag can only move from false to true, when "repost_favor" equals 1.
     */
    protected boolean applyShareWhenFavor(JSONObject jsonObject, boolean isChange) {
        boolean changed = false;
        if (!isChange) {
            return false;
        }

        int shareWhenFavor = jsonObject.optInt("repost_favor", -1);

        if (!mShareWhenFavor && shareWhenFavor == 1) {
            mShareWhenFavor = true;
            changed = true;
        }

        WeakListRegistry.createProxy(SettingsListener.class);

        return changed;
    }

    /**
     * Starts an AppSettingsTask when every guard passes: device and install ids present, a
     * non-null activity, no pending request, network available, more than an hour since the last
     * success and more than two minutes since the last attempt.
     */
    private void maybeSendBrowserInfo(final Activity activity) {
        if (StringUtils.isEmpty(AppLog.getDeviceId())) {
            return;
        }

        if (StringUtils.isEmpty(AppLog.getInstallId())) {
            return;
        }

        long current = System.currentTimeMillis();

        if (activity == null || mSettingsPending) {
            return;
        }
        // For example, a last success at 0 and a current time of 3,600,000 gives a difference
        // equal to 3600 * 1000, so the call returns; one millisecond later it proceeds.
        if (current - mLastSettingsTime <= 3600 * 1000) {
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            return;
        }

        // For example, an attempt at 5,000,000 blocks any other until after 5,120,000. The task
        // asks for default settings while none have been loaded.
        if (current - mLastUpdateCheckTime > 120000) {
            mLastUpdateCheckTime = current;
            new AppSettingsTask(mContext, mMainHandler, !mDefaultSettingLoaded).execute();
        }
    }

    public final boolean isInterceptUrl(final String url) {
        if (url == null) {
            return false;
        }

        if (UrlUtils.isWhitelisted(url)) {
            return false;
        }

        for (String pattern : mInterceptUrls) {
            if (url.startsWith(pattern)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Installs the system agent for every value except 0, so the unset -1 also installs it.
     */
    protected void applyUserAgent() {
        if (mUnifyApiUserAgent != 0) {
            String userAgent = getSystemUserAgent();
            NetworkUtils2.setUserAgent(userAgent);
        }
    }

    protected String getSystemUserAgent() {
        return System.getProperty("http.agent");
    }

    public final String getEscapedUserAgent() {
        if (TextUtils.isEmpty(mUserAgentEscaped)) {
            String uA = getSystemUserAgent();

            StringBuilder sb = new StringBuilder();
            for (int i = 0, N = uA.length(); i < N; ++i) {
                char c = uA.charAt(i);
                if (c > 31 && c < 127) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }

            mUserAgentEscaped = sb.toString();
        }

        return mUserAgentEscaped;
    }

    public final int getLastVersionCode() {
        return mLastVersionCode;
    }

    /**
     * Any value above 0 allows pre-download; updateSettings accepts only values above 0, so a 0
     * from the server leaves the current value in place.
     */
    public final boolean isPreDownloadAllowed() {
        synchronized (mLock) {
            return mAllowInsideDownloadManager > 0;
        }
    }

    /**
     * The SDK counts as enabled only when its disable flag is exactly 0; the field starts at 1,
     * and updateSettings reads the key with a default of 0, so a merged reply without the key
     * enables it.
     */
    public final boolean isTaobaoSdkEnabled() {
        return mTaobaoSdkDisable == 0;
    }

    /**
     * Requires both the settings value 1 and the static switch not disabling it.
     */
    public final boolean isWeiboSdkEnabled() {
        return mUseWeiboSdk == 1 && !sWeiboSdkDisabled;
    }

    /**
     * Replaces the parsed list only when the stored text is a non-empty JSON array; empty, "[]" or
     * unparsable text keeps the previous list.
     */
    private void loadDownloadWhiteList() {
        if (!StringUtils.isEmpty(mDownloadWhiteListFileStr)) {
            try {
                JSONArray array = new JSONArray(mDownloadWhiteListFileStr);
                if (array.length() > 0) {
                    mDownloadWhiteListParsed.clear();
                    readStringArray(array, mDownloadWhiteListParsed);
                }
            } catch (Exception e) {
                // ignored.
            }
        }
    }

    public final boolean isDownloadAllowed(String url) {
        if (mDownloadWhiteListParsed == null || mDownloadWhiteListParsed.isEmpty()) {
            return true;
        }

        if (StringUtils.isEmpty(url)) {
            return true;
        }

        for (String i : mDownloadWhiteListParsed) {
            if (url.indexOf(i) >= 0) {
                return true;
            }
        }

        return false;
    }


    public static PorterDuffColorFilter getColorFilter() {
        return mColorFilter;
    }

    /**
     * Stores the request; BatchActionService sends the stored requests, retrying failed ones.
     */
    public final void sendNetRequest(final NetRequestModel item) {
        // The base delegate is null, so this is a no-op unless a subclass supplies a DbHelper.
        final DbHelper delegate = getNetRequestDelegate();
        if (delegate != null && item != null) {
            delegate.saveNetRequest(item);
        }
    }

    /**
     * Drops a stored request, once sent or given up.
     */
    public final void removeNetRequest(final NetRequestModel item) {
        final DbHelper delegate = getNetRequestDelegate();
        if (delegate != null && item != null) {
            delegate.deleteNetRequest(item);
        }
    }

    /**
     * Subclasses override this to enable the stored-request methods above; the null return makes
     * both of them do nothing.
     */
    public DbHelper getNetRequestDelegate() {
        return null;
    }

    /**
     * Loads each field with its default. The JSON lists are cleared before parsing, so a parse
     * error leaves them empty or partly filled. Tweak values are pushed to ListViewConfig as they
     * are read. Registered SettingsListeners load last, followed by the parsed whitelist.
     */
    protected void readSettings(SharedPreferences p) {
        mDefaultSettingLoaded = p.getBoolean("default_setting_loaded", false);

        mInterceptUrlsJson = p.getString("intercept_urls", "");
        try {
            mInterceptUrls.clear();
            // An empty string means no list is stored, so parsing is skipped.
            if (mInterceptUrlsJson.length() > 0) {
                JSONArray a = new JSONArray(mInterceptUrlsJson);
                readStringArray(a, mInterceptUrls);
            }
        } catch (Exception e) {
            // ignored.
        }

        mDownloadWhiteListJson = p.getString("download_white_list", "");
        try {
            mDownloadWhiteList.clear();
            if (mDownloadWhiteListJson.length() > 0) {
                JSONArray array = new JSONArray(mDownloadWhiteListJson);
                readStringArray(array, mDownloadWhiteList);
            }
        } catch (Exception e) {
            // ignored.
        }


        mTweakWebviewBug = p.getInt("tweak_webview_bug", -1);
        ListViewConfig.setTweakWebviewBug(mTweakWebviewBug);

        mTweakWebviewDeviceMotion = p.getInt("tweak_webview_devicemotion", -1);

        ListViewConfig.setTweakWebviewDeviceMotion(mTweakWebviewDeviceMotion);

        mTweakWebviewDrawingCache = p.getInt("tweak_webview_drawing_cache", -1);
        ListViewConfig.setTweakWebviewDrawingCache(mTweakWebviewDrawingCache);

        mUnifyApiUserAgent = p.getInt("unify_api_useragent", -1);

        mLastHintVersion = p.getInt("last_hint_version", 0);
        mHintVersionDelayDays = p.getInt("hint_version_delay_days", 1);
        // For example, a stored 0 becomes 1 and a stored 30 becomes 16.
        if (mHintVersionDelayDays <= 0) {
            mHintVersionDelayDays = 1;
        } else if (mHintVersionDelayDays > 16) {
            mHintVersionDelayDays = 16;
        }
        mLastHintTime = p.getLong("last_hint_time", 0);

        mLastVersionCode = p.getInt("last_version_code", 0);
        mVersionCodeLoaded = true;

        mPreDownloadVersion = p.getInt("pre_download_version", 0);
        mPreDownloadStartTime = p.getLong("pre_download_start_time", 0);
        mPreDownloadDelayDays = p.getInt("pre_download_delay_days", 0);
        mPreDownloadDelaySecond = p.getLong("pre_download_delay_second", -1);

        mShareWhenFavor = p.getBoolean("share_when_favor", false);
        mShareWhenFavorShowed = p.getBoolean("share_when_favor_showed", false);
        p.getBoolean("night_mode_toggled", false);


        ThemeHelper.init();
        // This field is declared near the end of the class, not with the others.
        mShowRecommendTab = p.getBoolean("show_recommand_tab", false);

        mShareTemplates = p.getString("share_templates", getDefaultShareTemplates());

        // The key begins with a space; writeSettings and updateSettings spell it the same way, and
        // "last_send_browser_info_Time" below likewise, so the spellings must stay identical for
        // values to round-trip.
        mReportSendHtml = p.getBoolean(" report_send_html", true);

        mLastSignTime = p.getLong("last_sign_time", 0);

        mCloseActivePushAlert = p.getBoolean("close_active_push_alert", false);

        mSendBrowserInfoInterval = p.getLong("send_browser_info_interval", 10000);
        mLastSendBrowserInfoTime = p.getLong("last_send_browser_info_Time", 0);
        mLastSendBrowserInfoSuccess = p.getBoolean("last_send_browser_info_success", false);
        mLastSendBrowserInfoMd5 = p.getString("last_send_browser_info_md5", "");

        mAllowBrowserInfo = p.getInt("allow_browser_info", 0);
        mAllowUmsocial = p.getInt("allow_umsocial", 1);
        mAllowInsideDownloadManager = p.getInt("allow_inside_download_manager", 1);
        mAllowLauncherAds = p.getInt("allow_launcher_ads", 1);

        mFixImmMemoryLeak = p.getInt("fix_imm_memory_leak", -1);
        FlagHolder.setEnabled(mFixImmMemoryLeak != 0);

        mMessageRecords.load(p.getString("notify_message_ids", ""));



        mHijackInterceptEnable = p.getInt("hijack_intercept_enable", 1);
        mHijackRefreshInterval = p.getLong("hijack_intercept_refresh_interval", 43200);

        // -1 marks an absent value. Both an absent value and a value later than now are replaced
        // with the current time, and a save is deferred to the next pause.
        mFirstLocalActivateTime = p.getLong("first_local_activate_time", -1L);
        long current = System.currentTimeMillis();
        if (mFirstLocalActivateTime < 0L || mFirstLocalActivateTime > current) {
            mFirstLocalActivateTime = current;
            mPendingSettingsSave = true;
        }

        mUseWeiboSdk = p.getInt("use_weibo_sdk", 1);

        mDownloadWhiteListFileUrl = p.getString("download_white_list_file_url", "");
        mDownloadWhiteListFileMd5 = p.getString("download_white_list_file_md5", "");
        mDownloadWhiteListFileStr = p.getString("download_white_list_file_str", "");
        mDownloadWhiteListFileTime = p.getLong("download_white_list_file_time", 0L);

        mMobileRegex = p.getString("mobile_regex_android", "[['^(\\\\+86)?(1\\\\d{10})$', '$2']]");

        mAdTrackUrlList = p.getString("ad_track_url_list", "");

        // The proxy forwards loadSettings to registered SettingsListener instances.
        SettingsListener listener = WeakListRegistry.createProxy(SettingsListener.class);
        if (listener != null) {
            listener.loadSettings(p);
        }
        // Must run after the file text has been read above, since it parses that field.
        loadDownloadWhiteList();
    }

    /**
     * Writes the fields back under the keys readSettings uses; the version code comes from the
     * config, so the next start sees this run's version as the last one.
     */
    protected void writeSettings(SharedPreferences.Editor editor) {
        editor.putBoolean("default_setting_loaded", mDefaultSettingLoaded);

        editor.putString("intercept_urls", mInterceptUrlsJson);

        editor.putInt("tweak_webview_bug", mTweakWebviewBug);

        editor.putInt("tweak_webview_devicemotion", mTweakWebviewDeviceMotion);

        editor.putInt("tweak_webview_drawing_cache", mTweakWebviewDrawingCache);
        editor.putInt("unify_api_useragent", mUnifyApiUserAgent);

        editor.putInt("last_version_code", mAppConfig.getVersionCode());

        editor.putBoolean("share_when_favor", mShareWhenFavor);
        editor.putBoolean("share_when_favor_showed", mShareWhenFavorShowed);
        boolean isNightMode = ThemeHelper.isNightMode();

        editor.putBoolean("night_mode_toggled", isNightMode);

        editor.putBoolean(" report_send_html", mReportSendHtml);

        editor.putString("share_templates", mShareTemplates);
        editor.putBoolean("close_active_push_alert", mCloseActivePushAlert);

        editor.putLong("send_browser_info_interval", mSendBrowserInfoInterval);
        editor.putLong("last_send_browser_info_Time", mLastSendBrowserInfoTime);
        editor.putBoolean("last_send_browser_info_success", mLastSendBrowserInfoSuccess);
        editor.putString("last_send_browser_info_md5", mLastSendBrowserInfoMd5);

        editor.putInt("allow_browser_info", mAllowBrowserInfo);
        editor.putInt("allow_inside_download_manager", mAllowInsideDownloadManager);
        editor.putInt("allow_launcher_ads", mAllowLauncherAds);
        editor.putInt("fix_imm_memory_leak", mFixImmMemoryLeak);
        editor.putInt("allow_umsocial", mAllowUmsocial);

        editor.putString("notify_message_ids", mMessageRecords.serialize());

        editor.putInt("hijack_intercept_enable", mHijackInterceptEnable);
        editor.putLong("hijack_intercept_refresh_interval", mHijackRefreshInterval);

        editor.putLong("first_local_activate_time", mFirstLocalActivateTime);
        editor.putInt("use_weibo_sdk", mUseWeiboSdk);

        editor.putString("download_white_list_file_url", mDownloadWhiteListFileUrl);
        // The digest is stored only alongside downloaded file text, so an empty file string keeps
        // the previously stored digest.
        if (!StringUtils.isEmpty(mDownloadWhiteListFileStr)) {
            editor.putString("download_white_list_file_md5", mDownloadWhiteListFileMd5);
        }
        editor.putString("download_white_list_file_str", mDownloadWhiteListFileStr);
        editor.putLong("download_white_list_file_time", mDownloadWhiteListFileTime);

        editor.putString("mobile_regex_android", mMobileRegex);

        editor.putString("ad_track_url_list", mAdTrackUrlList);

        SettingsListener listener = WeakListRegistry.createProxy(SettingsListener.class);
        if (listener != null) {
            listener.saveSettings(editor);
        }
    }

    /**
     * Returns true when any field changed. Keys have different acceptance rules: some accept
     * values of 0 or more, some only values above 0, and others accept any value, including the
     * default that optInt returns for a missing key.
     */
    protected boolean updateSettings(JSONObject settings) {
        boolean changed = false;

        int allowUmsocialFirst = settings.optInt("allow_umsocial", -1);
        if (allowUmsocialFirst >= 0 && allowUmsocialFirst != mAllowUmsocial) {
            mAllowUmsocial = allowUmsocialFirst;
            changed = true;
        }

        int allowUmsocial = settings.optInt("allow_umsocial", -1);
        if (allowUmsocial >= 0 && allowUmsocial != mAllowUmsocial) {
            mAllowUmsocial = allowUmsocial;
            changed = true;
        }

        // Values of 0 or less, including a missing key, leave the current values unchanged.
        int allowInsideDownloadManager = settings.optInt("allow_inside_download_manager", -1);
        if (allowInsideDownloadManager > 0 && allowInsideDownloadManager != mAllowInsideDownloadManager) {
            mAllowInsideDownloadManager = allowInsideDownloadManager;
            changed = true;
        }

        int allowLauncherAds = settings.optInt("allow_launcher_ads", -1);
        if (allowLauncherAds > 0 && allowLauncherAds != mAllowLauncherAds) {
            mAllowLauncherAds = allowLauncherAds;
            changed = true;
        }

        // A missing key yields -1, which replaces a stored 0 and re-enables FlagHolder, since only
        // 0 disables it.
        int fixImmMemoryLeak = settings.optInt("fix_imm_memory_leak", -1);
        if (fixImmMemoryLeak != mFixImmMemoryLeak) {
            mFixImmMemoryLeak = fixImmMemoryLeak;
            FlagHolder.setEnabled(mFixImmMemoryLeak != 0);
            changed = true;
        }

        boolean boolReportSendHtml;
        // Three-way reading: a missing key (-1) changes nothing, 0 means false, and any positive
        // number means true. For example, 2 sets true.
        int intReportSendHtml = settings.optInt(" report_send_html", -1);
        if (intReportSendHtml > 0) {
            boolReportSendHtml = true;
        } else {
            boolReportSendHtml = false;
        }
        if (intReportSendHtml >= 0 && boolReportSendHtml != mReportSendHtml) {
            mReportSendHtml = boolReportSendHtml;
            changed = true;
        }

        boolean boolCloseActivePush;
        int intCloseActivePush = settings.optInt("close_active_push_alert", -1);
        if (intCloseActivePush > 0) {
            boolCloseActivePush = true;
        } else {
            boolCloseActivePush = false;
        }
        if (intCloseActivePush >= 0 && boolCloseActivePush != mCloseActivePushAlert) {
            mCloseActivePushAlert = boolCloseActivePush;
            changed = true;
        }

        int useWeiboSdk = settings.optInt("use_weibo_sdk", -1);
        if (useWeiboSdk != mUseWeiboSdk && useWeiboSdk >= 0) {
            mUseWeiboSdk = useWeiboSdk;
            changed = true;
        }

        // Stored with a floor of 10,000: 5,000 becomes 10,000 and 20,000 stays 20,000. A missing
        // key (-1) that differs from the stored value also becomes 10,000.
        long sendBrowserInfoInterval = settings.optLong("send_browser_info_interval", -1);
        if (sendBrowserInfoInterval != mSendBrowserInfoInterval) {
            mSendBrowserInfoInterval = sendBrowserInfoInterval > 10000 ? sendBrowserInfoInterval : 10000;
            changed = true;
        }

        // Change is detected on array text, so the same entries in a new order count as a change.
        // A missing array compares as "" and clears the list.
        try {
            JSONArray a = settings.optJSONArray("intercept_urls");
            String s = "";
            if (a != null) {
                s = a.toString();
            }

            if (!s.equals(mInterceptUrlsJson)) {
                try {
                    mInterceptUrls.clear();
                    mInterceptUrlsJson = s;
                    readStringArray(a, mInterceptUrls);
                } catch (Exception e) {
                    // ignored.
                }
                changed = true;
            }
        } catch (Exception e) {
            // ignored.
        }

        try {
            JSONArray a = settings.optJSONArray("download_white_list");
            String s = "";
            if (a != null) {
                s = a.toString();
            }

            if (!s.equals(mDownloadWhiteListJson)) {
                try {
                    mDownloadWhiteList.clear();
                    mDownloadWhiteListJson = s;
                    readStringArray(a, mDownloadWhiteList);
                } catch (Exception e) {
                    // ignored.
                }
                changed = true;
            }
        } catch (Exception e) {
            // ignored.
        }

        int tweakWebviewBug = settings.optInt("tweak_webview_bug", -1);
        if (tweakWebviewBug != mTweakWebviewBug) {
            mTweakWebviewBug = tweakWebviewBug;
            ListViewConfig.setTweakWebviewBug(mTweakWebviewBug);
            changed = true;
        }

        int tweakWebviewDeviceMotion = settings.optInt("tweak_webview_devicemotion", -1);
        if (tweakWebviewDeviceMotion != mTweakWebviewDeviceMotion) {
            mTweakWebviewDeviceMotion = tweakWebviewDeviceMotion;
            ListViewConfig.setTweakWebviewDeviceMotion(mTweakWebviewDeviceMotion);
            changed = true;
        }

        int tweakWebviewDrawingCache = settings.optInt("tweak_webview_drawing_cache", -1);
        if (tweakWebviewDrawingCache != mTweakWebviewDrawingCache) {
            mTweakWebviewDrawingCache = tweakWebviewDrawingCache;
            ListViewConfig.setTweakWebviewDrawingCache(mTweakWebviewDrawingCache);
            changed = true;
        }
        long current;
        String newDownloadWhiteListFileUrl = settings.optString("download_white_list_file_url");
        if (!StringUtils.equal(newDownloadWhiteListFileUrl, mDownloadWhiteListFileUrl)) {
            mDownloadWhiteListFileUrl = newDownloadWhiteListFileUrl;
            changed = true;
        }
        String newDownloadWhiteListFileMd5 = settings.optString("download_white_list_file_md5");
        current = System.currentTimeMillis();
        // A new digest is acted on only when more than 86,400,000 ms (24 hours) have passed since
        // the last file download. It starts a WhiteListFileTask, whose result arrives as
        // MSG_UPDATE_WHITELIST_OK.
        if (!StringUtils.equal(newDownloadWhiteListFileMd5, mDownloadWhiteListFileMd5) && current - mDownloadWhiteListFileTime > 24 * 3600 * 1000) {
            mDownloadWhiteListFileMd5 = newDownloadWhiteListFileMd5;
            if (!mWhiteListLoading || !StringUtils.isEmpty(mDownloadWhiteListFileUrl)) {
                mWhiteListLoading = true;
                new WhiteListFileTask(mContext, mMainHandler, mDownloadWhiteListFileUrl).execute();
            }
            changed = true;
        }


        String newShareTemplates = settings.optString("share_templates");
        if (newShareTemplates == null) {
            newShareTemplates = "";
        }

        if (!newShareTemplates.equals(mShareTemplates)) {
            mShareTemplates = newShareTemplates;
            changed = true;
        }

        int taobaoSdkDisable = settings.optInt("taobao_sdk_disable");

        if (Logger.debug()) {
            Logger.d("TaoBao", "get mTaoBaoSdkDisable = " + taobaoSdkDisable);
        }

        if (taobaoSdkDisable != mTaobaoSdkDisable) {
            mTaobaoSdkDisable = taobaoSdkDisable;
            changed = true;
        }

        // A missing key yields 1, so the feature turns back on when the server omits it.
        int hijackInterceptEnable = settings.optInt("hijack_intercept_enable", 1);
        if (hijackInterceptEnable != mHijackInterceptEnable) {
            mHijackInterceptEnable = hijackInterceptEnable;
            changed = true;
        }

        long hijackRefreshInterval = settings.optLong("hijack_intercept_refresh_interval", 43200);
        if (hijackRefreshInterval != mHijackRefreshInterval) {
            mHijackRefreshInterval = hijackRefreshInterval;
            changed = true;
        }

        String newMobileRegex = settings.optString("mobile_regex_android");

        // An empty or missing regex never replaces the current one.
        if (!StringUtils.equal(newMobileRegex, mMobileRegex)) {
            if (!StringUtils.isEmpty(newMobileRegex)) {
                mMobileRegex = newMobileRegex;
                changed = true;
            }
        }

        // Set on every merge, defaulting to 1, and forwarded to sCallback without affecting the
        // return value.
        mMonitorTraceLogSwitch = settings.optInt("monitor_trace_log_switch", 1);
        int newMonitorTraceLogSwitch = mMonitorTraceLogSwitch;
        if (sCallback != null) {
            sCallback.onIntEvent(newMonitorTraceLogSwitch);
        }

        // Every listener parses the reply, and the result is true if any listener reports a
        // change.
        List<SettingsListener> ls = WeakListRegistry.getInstances(SettingsListener.class);
        if (ls != null) {
            for (SettingsListener l : ls) {
                if (l.parseSettings(settings)) {
                    changed = true;
                }
            }
        }

        return changed;
    }

    /**
     * Dispatches main-thread messages; codes other than those defined at the bottom of the class
     * are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_ACTIVATE: {
                // Activation needs both a client id and a device id; the activation task runs in
                // the background, and a settings request may follow for the current activity.
                if (!StringUtils.isEmpty(AppLog.getClientId()) && !StringUtils.isEmpty(AppLog.getDeviceId())) {
                    AsyncTaskUtils.executeAsyncTask(
                            new AppActivateTask(this), new Void[0]);

                    Activity a = getCurrentActivity();
                    if (a != null) {
                        maybeSendBrowserInfo(a);
                    }
                }

                // The badge controller and listeners are told about activation even when the ids
                // are missing.
                RedBadgeController.getInstance(mContext).onAppActivated();

                SettingsListener listener = WeakListRegistry.createProxy(SettingsListener.class);
                if (listener != null) {
                    listener.onAppActivated();
                }
                break;
            }

            case MSG_SEND_USER_SETTINGS_SUCCESS: {
                saveUserSettingsResult();
                long current = System.currentTimeMillis();
                SharedPreferences.Editor e =
                        mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                e.putLong("last_send_user_settings_time", current);
                SharedPrefsEditorCompat.apply(e);
                mSettingsSyncing = false;
                break;
            }

            case MSG_SEND_USER_SETTINGS_FAILED:
                mSettingsSyncing = false;
                break;
            case MSG_SETTINGS_ERROR:
                mSettingsPending = false;
                break;
            case MSG_SETTINGS_OK: {
                mSettingsPending = false;

                // A reply that is not a Response skips the merge, but listeners below are still
                // told that settings were updated.
                if (msg.obj instanceof AppSettingsTask.Response) {
                    mSettingsResponse = (AppSettingsTask.Response) msg.obj;

                    AppSettingsTask.Response a = mSettingsResponse;

                    mLastSettingsTime = System.currentTimeMillis();

                    boolean changed = false;

                    // True only on the first default reply, and that value is what
                    // applyShareWhenFavor receives as isChange.
                    if (a.isDefault) { //Default setting
                        if (!mDefaultSettingLoaded) {
                            mDefaultSettingLoaded = true;
                            changed = true;
                        }
                    }

                    if (a.extraSettings != null && applyShareWhenFavor(a.extraSettings, changed)) {
                        changed = true;
                    }

                    // SpManager gets the raw reply sections before updateSettings merges the app
                    // settings into fields.
                    ConfigSettings configSettings = new ConfigSettings();
                    configSettings.appSettings = a.appSettings;
                    configSettings.topEntrance = a.topEntrance;
                    configSettings.extraSettings = a.extraSettings;
                    configSettings.trailDiary = a.trailDiary;
                    configSettings.isDefault = a.isDefault;

                    SpManager.getInstance().setConfig(configSettings);

                    if (a.appSettings != null && updateSettings(a.appSettings)) {
                        changed = true;
                    }

                    // A reply without top-entrance data removes the stored copy, so the stored
                    // copy always matches the latest reply.
                    if (a.topEntrance != null) {
                        Context context = mContext;
                        JSONArray topEntrance = a.topEntrance;
                        if (context != null && topEntrance != null) {
                            SharedPreferences.Editor editor = context.getSharedPreferences("sp_top_entrance", Context.MODE_PRIVATE).edit();
                            editor.putString("KEY_TOP_ENTRANCE_DATA", topEntrance.toString());
                            SharedPrefsEditorCompat.apply(editor);
                        }
                    } else {
                        Context context = mContext;
                        if (context != null) {
                            SharedPreferences.Editor editor = context.getSharedPreferences("sp_top_entrance", Context.MODE_PRIVATE).edit();
                            editor.remove("KEY_TOP_ENTRANCE_DATA");
                            SharedPrefsEditorCompat.apply(editor);
                        }
                    }

                    if (a.trailDiary != null) {
                        Context context = mContext;
                        JSONObject trailDiary = a.trailDiary;
                        if (context != null && trailDiary != null) {
                            SharedPreferences sp = context.getSharedPreferences("sp_top_entrance", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("KEY_TRAIL_DIARY_DATA", trailDiary.toString());
                            // The enable flag is seeded only when absent, so a value stored by
                            // disableTrailDiary is kept.
                            if (!sp.contains("KEY_TRAIL_DIARY_ENABLE")) {
                                editor.putBoolean("KEY_TRAIL_DIARY_ENABLE", true);
                            }
                            SharedPrefsEditorCompat.apply(editor);
                        }
                    } else {
                        Context context = mContext;
                        if (context != null) {
                            SharedPreferences.Editor editor = context.getSharedPreferences("sp_top_entrance", Context.MODE_PRIVATE).edit();
                            editor.remove("KEY_TRAIL_DIARY_DATA");
                            editor.remove("KEY_TRAIL_DIARY_ENABLE");
                            SharedPrefsEditorCompat.apply(editor);
                        }
                    }

                    // Saves only when something changed; the user agent is reapplied and the
                    // update event posted for every parsed reply.
                    if (changed) {
                        saveSettings(mContext);
                    }

                    applyUserAgent();

                    // SettingsUpdatedEvent is posted after the save, so receivers reading
                    // preferences see the merged values.
                    EventBus.post(new SettingsUpdatedEvent());
                }

                // Listeners are notified even when the reply could not be read.
                SettingsListener listener = WeakListRegistry.createProxy(SettingsListener.class);
                if (listener != null) {
                    if (Logger.debug()) {
                        Logger.d("ObserverManager", "onSettingisOk MediaAppData");
                    }
                    listener.onSettingsUpdated();
                }

                break;
            }

            // Clears the loading flag, then stores and parses the downloaded text and stamps the
            // time that gates the next 24-hour download.
            case MSG_UPDATE_WHITELIST_OK: {
                mWhiteListLoading = false;
                if (msg.obj instanceof String) {
                    mDownloadWhiteListFileStr = (String) msg.obj;
                    loadDownloadWhiteList();
                    mDownloadWhiteListFileTime = System.currentTimeMillis();

                    SharedPreferences p = mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = p.edit();
                    editor.putString("download_white_list_file_str", mDownloadWhiteListFileStr);
                    editor.putLong("download_white_list_file_time", mDownloadWhiteListFileTime);
                    // commit writes synchronously, unlike the apply calls elsewhere.
                    editor.commit();
                }
                break;
            }

            case MSG_UPDATE_WHITELIST_ERROR:
                mWhiteListLoading = false;
                break;

            // Ignores messages whose obj is not a MessageRecord; a record is stored and all
            // settings saved only when arg1 equals 1.
            case MSG_MESSAGE_OK: {
                if (!(msg.obj instanceof MessageRecordManager.MessageRecord)) {
                    return;
                }

                int apn = msg.arg1;
                MessageRecordManager.MessageRecord r = (MessageRecordManager.MessageRecord) msg.obj;

                if (Logger.debug()) {
                    Logger.d("PushService", "save MessageId = " + r.toString());
                }

                if (apn == 1) {
                    mMessageRecords.add(r);
                    saveSettings(mContext);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Replaces any previous listener; passing null stops the forwarding from updateSettings.
     */
    public static void setCallback(ActivityCallbacks.IntListener callback) {
        sCallback = callback;
    }

    /**
     * Supplies the readSettings default for "share_templates"; the base returns an empty string.
     */
    protected String getDefaultShareTemplates() {
        return "";
    }

    /**
     * Returns a constant JSON object literal; readSettings uses getDefaultShareTemplates instead
     * of this method.
     */
    public final String getDefaultShareTemplateJson() {
        return "{\"qzone_sns\": \"\u3010{title:50}\u3011\uff08\u5206\u4eab\u81ea\uff03\u793a\u4f8b\u5e94\u7528\uff03\uff09\",\"sina_weibo\": \"\u3010{title:50}\u3011\uff08\u5206\u4eab\u81ea@\u793a\u4f8b\u5e94\u7528APP\u5b98\u65b9\u5fae\u535a\uff09\",\"qq_weibo\": \"\u3010{title:50}\u3011\uff08\u5206\u4eab\u81ea@\u793a\u4f8b\u5e94\u7528APP\u5b98\u65b9\u5fae\u535a\uff09\",\"renren_sns\": \"\u3010{title:50}\u3011\uff08\u5206\u4eab\u81ea@\u793a\u4f8b\u5e94\u7528\uff09\",\"kaixin_sns\": \"\u3010{title:50}\u3011\uff08\u5206\u4eab\u81ea@\u793a\u4f8b\u5e94\u7528\uff09\"}";
    }

    /**
     * The base consumes no activity results, leaving them to other handlers.
     */
    @Override
    public boolean handleActivityResult(Activity activity, final int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Marker event with no fields, posted through EventBus after each parsed settings reply.
     */
    public static final class SettingsUpdatedEvent {

    }

    protected boolean mShowRecommendTab;


    /**
     * Message codes for handleMsg; MSG_ACTIVATE comes from onConfigUpdate, and the rest must match
     * the what values used by senders holding mMainHandler.
     */
    private static final int MSG_ACTIVATE = 102;

    private static final int MSG_SEND_USER_SETTINGS_SUCCESS = 10005;

    private static final int MSG_SEND_USER_SETTINGS_FAILED = 10006;

    private static final int MSG_SETTINGS_OK = 10008;

    private static final int MSG_SETTINGS_ERROR = 10009;

    private static final int MSG_UPDATE_WHITELIST_OK = 106;
    private static final int MSG_UPDATE_WHITELIST_ERROR = 107;

    private static final int MSG_MESSAGE_OK = 10010;
}

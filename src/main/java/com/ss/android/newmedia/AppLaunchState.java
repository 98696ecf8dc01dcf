/*
 * Holds the app-wide launch and runtime state on top of MediaAppData, and getInstance returns it
 * once the shared instance is an AppLaunchState. Activity lifecycle callbacks are passed on to the
 * feedback, account, installed-app, command and update helpers, and each resume applies a stored
 * screen brightness. Event reports queue impression batches on the log worker and remember the
 * latest tag. Update prompting has two paths: onSplashInit schedules an UpdateCheckTask, which
 * later calls checkUpdate with a back-off kept in the app_setting preferences, while
 * checkUpdateSilently shows only forced updates and then blocks checkUpdate. Many static helpers
 * read and write single flags in that same app_setting file.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Message;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ObserverContainer;
import com.bytedance.common.utility.prefs.EditorCompat;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.baseapp.CommandDispatcher;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogWorker;
import com.ss.android.common.performance.ActivityCallbacks;
import com.ss.android.common.util.AppMetaReader;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.BaseImageManager;
import com.ss.android.newmedia.feedback.FeedBackGlobalSetting;
import com.ss.android.newmedia.helper.InstalledAppTracker2;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.update.UpdateHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppLaunchState extends MediaAppData
		implements AccountRefreshListener, AppLog.SessionListener, ActivityCallbacks.BackgroundListener,
		UpdateHelper.UpdateCheckListener {
    protected String[] startupUrls;
    /**
     * Last tag passed to reportEvent; volatile so a write by reportEvent is seen by getEventTag on
     * any thread.
     */
    private volatile String eventTag;
    /**
     * Last id given to setSessionId, volatile for the same reason as eventTag.
     */
    private volatile long sessionId;
    protected String sourceName;
    protected long startTime;
    protected long endTime;
    /**
     * Window brightness in 0..255, applied on each resume; -1, set by the constructor, means the
     * window is left as it is.
     */
    protected int screenBrightness;
    /**
     * Cleared at the start of checkUpdateSilently and set after it shows a forced update dialog;
     * while it is set, checkUpdate returns at once.
     */
    private boolean hintShown;
    protected ObserverContainer<Object> observers;
    public int launchCount;
    public int resumeCount;
    public int pauseCount;
    public int exitCount;
    /**
     * Update SDK mode from settings: 1 means use it (shouldUseUpdateSdk), and any value but 0 and
     * -1 means it is available (isUpdateSdkAvailable); the default is 2 or -1, chosen by
     * sUpdateSdkByDefault.
     */
    private int updateSdkMode;
    /** Whether the in-app update is on when the server says nothing about it. */
    protected static boolean sUpdateSdkByDefault;
    /**
     * Persisted under ssl_error_handle; updateSettings accepts only non-negative server values.
     */
    private int sslErrorHandleMode;
    protected boolean enableFeature;
    protected final String galleryDirName;
    protected String wxAppId;
    /**
     * Style codes for the back button of ad landing pages (0 = none given): colour 1 black, 2
     * white; icon 1 back arrow, 2 down arrow, 3 close; position 1..4 top left, top right, bottom
     * left, bottom right; disableHistory 1 on, 2 off.
     */
    public int backButtonColor;
    public int backButtonIcon;
    public int backButtonPosition;
    public int disableHistory;
    /** Launches seen by the launch interceptor in this process. */
    private static int sLaunchAttempts;

    /**
     * Fields start at their off values; updateSdkMode gets the same default as readSettings and
     * updateSettings, so a fresh instance and one with no saved key agree.
     */
    protected AppLaunchState(com.ss.android.common.AppConfig appConfig, String galleryDirName, String wxAppId) {
        super(appConfig);
        this.sourceName = "";
        this.startTime = 0;
        this.endTime = 0;
        this.screenBrightness = -1;
        this.hintShown = false;
        this.observers = new ObserverContainer<>();
        this.launchCount = 0;
        this.resumeCount = 0;
        this.pauseCount = 0;
        this.exitCount = 0;
        this.updateSdkMode = sUpdateSdkByDefault ? 2 : -1;
        this.sslErrorHandleMode = 0;
        this.enableFeature = true;
        this.galleryDirName = galleryDirName;
        this.wxAppId = wxAppId;
    }

    /**
     * Throws IllegalStateException when the shared instance is null or of another type, because
     * instanceof is false in both cases.
     */
    public static AppLaunchState getInstance() {
        if (!(sInstance instanceof AppLaunchState)) {
            throw new IllegalStateException("BaseAppData not init");
        }
        return (AppLaunchState) sInstance;
    }

    @Override
    protected final void initSettings(Context paramContext) {
        super.initSettings(paramContext);
        SpipeData.getInstance().loadSettings(paramContext);
    }

    @Override
    public final void saveSettings(Context paramContext) {
        super.saveSettings(paramContext);
        SpipeData.getInstance().saveSettings(paramContext);
    }

    @Override
    protected void initSdks(Context paramContext) {
        super.initSdks(paramContext);
        // Hands the gallery folder name to the image manager's static field after the base SDKs
        // have been initialised.
        BaseImageManager.galleryDirName = this.galleryDirName;
    }

    @Override
    public void handleActivityResumed(Activity paramActivity) {
        super.handleActivityResumed(paramActivity);
        // Only lifecycle-aware activities get the feedback resume and, at the end, the
        // install-after-authorization call; the account, installed-app and command steps run for
        // every activity.
        boolean isAppStart = paramActivity instanceof LifecycleOwner;
        if (isAppStart) {
            FeedBackGlobalSetting.getInstance().onResume((LifecycleOwner) paramActivity);
        }
        SpipeData.getInstance().onActivityResumed(paramActivity);

        InstalledAppTracker2.checkInstalledApps(paramActivity);
        // A stored brightness of 128 gives 128 * 0.003921569 ≈ 0.502 on the window; any failure
        // reading or setting the window is swallowed, so the resume goes on.
        if (this.screenBrightness != -1) {
            if (paramActivity instanceof Activity) {
                Activity activity = paramActivity;
                int brightness = this.screenBrightness;
                if (activity != null) {
                    try {
                        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                        // 0..255 mapped to 0..1
                        attributes.screenBrightness = brightness * 0.003921569F;
                        activity.getWindow().setAttributes(attributes);
                    } catch (Exception e) {
                    }
                }
            }
        }
        CommandDispatcher commandDispatcher = CommandDispatcher.getInstance();
        commandDispatcher.onResume();
        if (isAppStart) {
            UpdateHelper.getInstance().installApkAfterAuthorization((android.arch.lifecycle.LifecycleOwner) paramActivity);
        }
    }

    @Override
    public void onActivityPaused(Activity paramActivity) {
        super.onActivityPaused(paramActivity);
        // Mirrors the feedback resume, again only for lifecycle-aware activities.
        if (paramActivity instanceof LifecycleOwner) {
            FeedBackGlobalSetting.getInstance().onPause((LifecycleOwner) paramActivity);
        }
    }

    @Override
    public final boolean handleActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
        // Request code 32973 is consumed here and returns true without reaching the base handler;
        // every other code goes to super.
        if (paramInt1 == 32973) {
            return true;
        }
        return super.handleActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
    }

    @Override
    public void onBackgroundChanged(boolean paramBoolean) {}

    @Override
    public void handleMsg(Message paramMessage) {
        super.handleMsg(paramMessage);
        int what = paramMessage.what;
    }

    @Override
    public final void reportEvent(final long paramLong, final String paramString, final JSONObject paramJSONObject) {
        // The helper is fetched on the calling thread and captured by the queued task; the tag
        // record and the eventTag write below run right away, before the batch is appended.
        final ImpressionHelper localImpressionHelper = ImpressionHelper.getInstance();
        // The log tells this on the caller's thread, often the main one; the append waits for the
        // main thread to pack the impressions, so it runs on the log thread.
        AppLogWorker.getInstance().post(() -> localImpressionHelper.appendBatchImpressions(paramLong, paramString,
                paramJSONObject,
                getNetRequestDelegate()));
        // Because these steps run on the calling thread, eventTag can already hold a newer tag by
        // the time the queued append runs.
        EventTagRecorder.record(paramString);
        this.eventTag = paramString;
    }

    @Override
    public final void setSessionId(long paramLong) {
        // Message 103 goes to the main handler before the impression helper gets the new id; the
        // id is stored in this object last.
        mMainHandler.sendEmptyMessage(103);
        ImpressionHelper.getInstance().setSessionId(paramLong);
        this.sessionId = paramLong;
    }

    public final String getEventTag() {
        return this.eventTag;
    }

    public String getWebViewUserAgent(Context paramContext, WebView paramWebView) {
        // A null agent becomes empty and stays empty; any other agent gets " JsSdk/2" appended, so
        // "UA" becomes "UA JsSdk/2".
        String userAgent = WebDownloadUtils.getUserAgent(paramContext, paramWebView);
        if (userAgent == null) {
            userAgent = "";
        }
        if (!StringUtils.isEmpty(userAgent)) {
            userAgent = userAgent + " JsSdk/2";
        }
        return userAgent;
    }

    public final String getVersionString() {
        // A null version falls back to 1.0, giving "v1.0 Build <channel>_<release_build>"; with no
        // release_build meta value the text ends with the underscore.
        String version = mAppConfig.getVersion();
        if (version == null) {
            version = "1.0";
        }
        return "v" + version + " Build " + mAppConfig.getChannel() + "_"
                + AppMetaReader.getInstance(mContext).getString("release_build", "");
    }

    public final int getVersionCode() {
        return mVersionCode;
    }

    public final boolean isLocalEnv() {
        // True only for the local_test and local_dev channels; any exception while reading the
        // config gives false.
        try {
            String channel = getAppConfig().getChannel();
            return ("local_test".equals(channel)) || ("local_dev".equals(channel));
        } catch (Exception e) {
        }
        return false;
    }


    public void checkFeedback() {
        FeedBackGlobalSetting.getInstance().checkFeedback();
    }

    /**
     * Returns false here; the method is not final, so a subclass can claim URLs.
     */
    public boolean isUrlHandled(String args) {
        return false;
    }

    public String loadDownloadWhiteList() {
        return null;
    }

    public String getDefaultTitle() {
        return null;
    }

    /**
     * Queues the message on the main handler and returns without waiting for it to be handled.
     */
    public final void postMessage(Message msg) {
        mMainHandler.sendMessage(msg);
    }

    /**
     * Counts starts of the main screen in app_setting; getLaunchCount reads 0 until the first one
     * has been counted.
     */
    public void onMainActivityCreate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        this.launchCount = sp.getInt("launch_count", 0) + 1;
        EditorCompat.apply(sp.edit().putInt("launch_count", this.launchCount));
    }

    /**
     * Reads the stored count rather than the launchCount field, so it works before
     * onMainActivityCreate has run in this instance.
     */
    public final int getLaunchCount() {
        return mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("launch_count", 0);
    }

    /**
     * Launch-time work of the splash screen: reports the version that was started and schedules
     * the update check.
     */
    public final void onSplashInit() {
        reportLaunchVersion();
        scheduleUpdateCheck();
    }

    /**
     * drainObservers runs first, then the check is posted on the main handler; a configured delay
     * of 5 seconds becomes 5000 ms, and 0 lets it run as soon as the handler is free.
     */
    public final void scheduleUpdateCheck() {
        drainObservers();

        int cfgDelay = UpdateHelper.getInstance().getCheckDelaySeconds();
        mMainHandler.postDelayed(new UpdateCheckTask(this), cfgDelay * 1000);
    }

    /**
     * Decides whether to show the normal update dialog: it may start a Wi-Fi pre-download, waits
     * out the pre-download delay, then applies a per-version back-off before prompting.
     */
    final void checkUpdate(Context context) {
        Editor editor;

        if (hintShown) {
            return;
        }
        UpdateHelper undateHelper = UpdateHelper.getInstance();
        if (!undateHelper.hasUpdate()) {
            return;
        }

        long now = System.currentTimeMillis();

        int version = undateHelper.getLatestVersionCode();

        if (undateHelper.needPreDownload()) {
            // A new latest version restarts the pre-download window; its delays and start time
            // come from the helper and are saved to app_setting, so the window carries over a
            // restart.
            if (version != mPreDownloadVersion) {
                mPreDownloadVersion = version;
                mPreDownloadDelayDays = undateHelper.getPreDownloadDelayDays();
                mPreDownloadDelaySecond = undateHelper.getPreDownloadDelaySecond();
                mPreDownloadStartTime = now;
                editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                editor.putInt("pre_download_version", mPreDownloadVersion);
                editor.putInt("pre_download_delay_days", mPreDownloadDelayDays);
                editor.putLong("pre_download_delay_second", mPreDownloadDelaySecond);
                editor.putLong("pre_download_start_time", mPreDownloadStartTime);
                EditorCompat.apply(editor);
            }

            if (Logger.debug()) {
                Logger.i("UpdateHelper", "need pre download, version " + mPreDownloadVersion + ", delay "
                        + mPreDownloadDelayDays + ", delay s " + mPreDownloadDelaySecond
                        + ", start " + mPreDownloadStartTime);
            }

            // No pre-download is started while a task already exists or when not on Wi-Fi.
            if (undateHelper.getPreDownloadTask() == null && NetworkUtils2.isWifi(context)) {
                undateHelper.startPreDownload();

                if (Logger.debug()) {
                    Logger.i("UpdateHelper", "begin pre download");
                }
            }
        }

        // A delay in seconds takes precedence over one in days, and -1 marks the seconds as unset.
        // With 2 days and a start at time T, prompting waits until T + 172800000 ms.
        if (mPreDownloadDelaySecond != -1L) {
            if ((undateHelper.needPreDownload())
                    && (now - mPreDownloadStartTime < mPreDownloadDelaySecond * 1000L)) {
                if (Logger.debug()) {
                    Logger.i("UpdateHelper", "in ore download delay second");
                }
                return;
            }
        } else if ((undateHelper.needPreDownload()) && (
                now - mPreDownloadStartTime < mPreDownloadDelayDays * 24 * 3600 * 1000L)) {
            if (Logger.debug()) {
                Logger.i("UpdateHelper", "in pre download delay");
            }
            return;
        }


        if (Logger.debug()) {
            Logger.i("UpdateHelper", "hint version " + mLastHintVersion + ", delay "
                    + mHintVersionDelayDays + ", start " + mLastHintTime);
        }


        // A different latest version resets the back-off, so it can be hinted at once.
        if (version != mLastHintVersion) {
            mHintVersionDelayDays = 0;
            mLastHintTime = 0L;
        }

        long delayTime = mHintVersionDelayDays * 24 * 3600 * 1000L;

        // With a delay of 4 days and a last hint 3 days ago, 3 < 4 days, so nothing is shown.
        if (now - mLastHintTime < delayTime) {
            return;
        }

        // Off Wi-Fi, only forced updates get past this point.
        if (!NetworkUtils2.isWifi(context) && !undateHelper.isForceUpdate()) {
            return;
        }

        // Each shown hint lengthens the wait: 0 → 1, then 2, 4, 8 and 16 days, where it stays.
        if (mHintVersionDelayDays <= 0) {
            mHintVersionDelayDays = 1;
        } else {
            mHintVersionDelayDays *= 2;
            if (mHintVersionDelayDays > 16) {
                mHintVersionDelayDays = 16;
            }
        }


        // The hint state is saved before the dialog is shown.
        mLastHintVersion = version;
        mLastHintTime = now;
        editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putInt("last_hint_version", mLastHintVersion);
        editor.putInt("hint_version_delay_days", mHintVersionDelayDays);
        editor.putLong("last_hint_time", mLastHintTime);
        EditorCompat.apply(editor);


        undateHelper.showUpdateDialog(context, true);
    }

    /**
     * Silent path: clears hintShown, repeats the pre-download steps of checkUpdate without
     * logging, skips the hint back-off, and shows the dialog only for forced updates, on any
     * network.
     */
    public final void checkUpdateSilently(Context context) {
        this.hintShown = false;

        UpdateHelper undateHelper = UpdateHelper.getInstance();
        if (!undateHelper.hasUpdate()) {
            return;
        }

        long now = System.currentTimeMillis();

        int version = undateHelper.getLatestVersionCode();

        Editor editor;
        if (undateHelper.needPreDownload()) {
            if (version != mPreDownloadVersion) {
                mPreDownloadVersion = version;
                mPreDownloadDelayDays = undateHelper.getPreDownloadDelayDays();
                mPreDownloadDelaySecond = undateHelper.getPreDownloadDelaySecond();
                mPreDownloadStartTime = now;
                editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                editor.putInt("pre_download_version", mPreDownloadVersion);
                editor.putInt("pre_download_delay_days", mPreDownloadDelayDays);
                editor.putLong("pre_download_delay_second", mPreDownloadDelaySecond);
                editor.putLong("pre_download_start_time", mPreDownloadStartTime);
                EditorCompat.apply(editor);
            }

            if ((undateHelper.getPreDownloadTask() == null) && (NetworkUtils2.isWifi(context))) {
                undateHelper.startPreDownload();
            }
        }

        if (mPreDownloadDelaySecond != -1L) {
            if ((undateHelper.needPreDownload()) && (
                    now - mPreDownloadStartTime < mPreDownloadDelaySecond * 1000L)) {
                return;
            }
        } else if ((undateHelper.needPreDownload()) && (
                now - mPreDownloadStartTime < mPreDownloadDelayDays * 24 * 3600 * 1000L)) {
            return;
        }


        if (!undateHelper.isForceUpdate()) {
            return;
        }
        // Records the hint version and time but leaves hint_version_delay_days unchanged.
        mLastHintVersion = version;
        mLastHintTime = now;
        editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putInt("last_hint_version", mLastHintVersion);
        editor.putLong("last_hint_time", mLastHintTime);
        EditorCompat.apply(editor);

        undateHelper.showUpdateDialog(context, true);

        hintShown = true;
    }

    /**
     * Whether an update found by the last check is to be downloaded ahead while the app quits.
     */
    public final boolean hasPendingUpdate() {
        // True when an update exists that wants a pre-download and no pre-download task has
        // started yet.
        UpdateHelper updateHelper = UpdateHelper.getInstance();
        return updateHelper.hasUpdate() && updateHelper.needPreDownload()
                && updateHelper.getPreDownloadTask() == null;
    }

    /**
     * Starts the ahead download of the pending update, on Wi-Fi only.
     */
    public final void handlePendingUpdate(Activity activity) {
        // Does not check for a running task; hasPendingUpdate is where that is tested.
        if (NetworkUtils2.isWifi(activity)) {
            UpdateHelper.getInstance().startPreDownload();
        }
    }

    /**
     * The user left the app from its last page: the exit is counted and the settings saved.
     */
    public final void onExit(Activity activity) {
        // Counts the exit, then saves the base and account settings through saveSettings.
        this.exitCount++;
        saveSettings(activity);
    }

    /**
     * Keeps a weak reference to an opened page among the app's observers.
     */
    public final void registerActivity(Activity activity) {
        mObservers.add(activity);
    }

    public final boolean isSupportedChannel() {
        String model = mAppConfig.getChannel();
        // Any channel found, ignoring case, in this filter list gives false; otherwise the
        // inherited disable flag decides.
        for (String model2 : ChannelFilters.HUAWEI_MODELS) {
            if (model2.equalsIgnoreCase(model)) {
                return false;
            }
        }

        return !sWeiboSdkDisabled;
    }

    public final boolean shouldUseUpdateSdk() {
        String model = mAppConfig.getChannel();
        for (String model2 : ChannelFilters.SPECIAL_CHANNELS) {
            if (model2.equalsIgnoreCase(model)) {
                return false;
            }
        }

        // Only mode 1 counts here; mode 2, the default when sUpdateSdkByDefault is set, is
        // available but not in use.
        return this.updateSdkMode == 1;
    }

    public final boolean isUpdateSdkAvailable() {
        String model = mAppConfig.getChannel();
        for (String model2 : ChannelFilters.SPECIAL_CHANNELS) {
            if (model2.equalsIgnoreCase(model)) {
                return false;
            }
        }

        // Any mode but 0 and -1 counts, so both 1 and 2 are available.
        return (this.updateSdkMode != 0) && (this.updateSdkMode != -1);
    }

    public void onAccountEvent(String event, boolean ok) {}

    public final IWXAPI createWxApi(Context context) {
        // Needs a non-empty app id; otherwise it returns null and creates no API object.
        if (!StringUtils.isEmpty(this.wxAppId)) {
            return WXAPIFactory.createWXAPI(context, this.wxAppId, true);
        }
        return null;
    }

    public final String getWxAppId() {
        return this.wxAppId;
    }

    @Override
    protected final void applyUserAgent() {
        // A non-zero switch sends the system user agent to NetworkUtils2; zero passes null
        // instead.
        if (mUnifyApiUserAgent != 0) {
            NetworkUtils2.setUserAgent(getSystemUserAgent());
        } else {
            NetworkUtils2.setUserAgent(null);
        }
    }

    @Override
    protected void readSettings(SharedPreferences paramSharedPreferences) {
        super.readSettings(paramSharedPreferences);

        // The keys and defaults here must match writeSettings and updateSettings, or a saved mode
        // would read back differently.
        this.updateSdkMode = paramSharedPreferences.getInt("update_sdk", sUpdateSdkByDefault ? 2 : -1);
        this.sslErrorHandleMode = paramSharedPreferences.getInt("ssl_error_handle", 0);
    }

    @Override
    protected void writeSettings(Editor paramEditor) {
        super.writeSettings(paramEditor);

        paramEditor.putInt("update_sdk", this.updateSdkMode);
        paramEditor.putInt("ssl_error_handle", this.sslErrorHandleMode);
    }

    @Override
    protected boolean updateSettings(JSONObject paramJSONObject) {
        boolean baseChanged = super.updateSettings(paramJSONObject);

        boolean changed = false;

        // A server response without update_sdk yields the same default as the constructor and
        // readSettings, so the absent key leaves the SDK off unless enabled by default.
        int mode = paramJSONObject.optInt("update_sdk", sUpdateSdkByDefault ? 2 : -1);
        if (mode != this.updateSdkMode) {
            this.updateSdkMode = mode;
            changed = true;
        }

        mode = paramJSONObject.optInt("ssl_error_handle", 0);
        // Negative server values are ignored, so only 0 or more is taken; update_sdk, by contrast,
        // takes any value.
        if ((mode >= 0) && (mode != this.sslErrorHandleMode)) {
            this.sslErrorHandleMode = mode;
            changed = true;
        }

        // The base result is computed first, so both sets of settings are applied even when the
        // base ones changed.
        return baseChanged || changed;
    }

    /**
     * Whether any back button style is given, so landing page addresses need it appended.
     */
    public final boolean shouldAppendParams() {
        return backButtonColor != 0 || backButtonIcon != 0 || backButtonPosition != 0 || disableHistory != 0;
    }

    public static void recordLaunchAttempt() {
        // Kept in memory only, so the count starts again with each process.
        sLaunchAttempts++;
    }

    /**
     * True once a launch was routed successfully by the launch interceptor.
     */
    public static boolean isLaunchHandled(Context ctx) {
        return ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("launch_handled", false);
    }

    public static void setLaunchHandled(Context ctx, boolean handled) {
        Editor editor = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("launch_handled", handled);

        EditorCompat.apply(editor);
    }

    public static boolean isFirstStart(Context ctx) {
        int start = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("is_first_start", 0);

        // 0 (never set) and 1 both count as a first start; setFirstStart(false) stores -1, which
        // ends it.
        return (start == 0) || (start == 1);
    }

    public static int getFirstStartState(Context ctx) {
        // Raw stored state: 0 never set, 1 marked as first, -1 marked as done by setFirstStart.
        return ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("is_first_start", 0);
    }

    public static void setFirstStart(Context ctx, boolean isFirstStart) {
        SharedPreferences pref = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putInt("is_first_start", isFirstStart ? 1 : -1);

        EditorCompat.apply(editor);
    }

    public static boolean hasSwitchedGarage(Context ctx) {
        // Once true it stays true, since setSwitchedGarage only ever writes true.
        return ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("has_switch_garage", false);
    }

    public static void setSwitchedGarage(Context ctx) {
        Editor editor = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("has_switch_garage", true);

        EditorCompat.apply(editor);
    }

    public static boolean hasSwitchedOpenUrl(Context ctx) {
        return ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("has_switch_open_url", false);
    }

    public static void setSwitchedOpenUrl(Context ctx, boolean flag) {
        Editor editor = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("has_switch_open_url", flag);

        EditorCompat.apply(editor);
    }

    public static void setAbType(Context ctx, String type) {
        Editor editor = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putString("ab_type", type);

        EditorCompat.apply(editor);
    }

    public static String getAbType(Context ctx) {
        // Empty string until setAbType stores a value.
        return ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getString("ab_type", "");
    }

    public static Boolean getSearchRemoteAbType(Context ctx) {
        return ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("key_search_remote_ab_type", false);
    }

    public static void setSearchRemoteAbType(Context ctx, boolean flag) {
        Editor editor = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_search_remote_ab_type", flag);

        EditorCompat.apply(editor);
    }

    public static void setRandomNumber(Context ctx, int number) {
        Editor editor = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putInt("random_number", number);

        EditorCompat.apply(editor);
    }

    public static int getRandomNumber(Context ctx) {
        // -1 means no number has been stored yet.
        return ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("random_number", -1);
    }

    public static void setAbcType(Context ctx, String type) {
        Editor editor = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        editor.putString("abc_type", type);

        EditorCompat.apply(editor);
    }

    public static String getAbcType(Context ctx) {
        return ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getString("abc_type", "");
    }

    public static Map<String, String> createCommonParams() {
        // Returns a new empty map on each call, so callers that merge it add nothing and may
        // modify it freely.
        return new HashMap<>();
    }

    @Override
    public void onAccountRefresh(boolean isLogin, int type) {
    }
}

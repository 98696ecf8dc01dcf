/*
 * Shows a web page inside a fragment and ties it to the app's JavaScript bridge, download manager,
 * statistics and event bus. onCreateView finds the views and sets up the offline cache.
 * onActivityCreated reads the launch arguments, configures the WebView with its clients, download
 * listener, hardware acceleration and cache mode, and then loads the first url.
 * BrowserWebViewClient decides where each navigation goes, serves cached resources and handles SSL
 * errors, while ChromeClient drives the progress bar and fullscreen video. For app ads, a status
 * bar tracks a download through LoadDownloadInfoTask and DownloadInfoListener, which are bound and
 * unbound across resume, pause and destroy. Event bus subscribers pass native results back into
 * the page.
 */
package com.ss.android.newmedia.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.bytedance.common.webview.WebViewHelper;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.bytedance.ies.offline.OfflineCache;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.CustomEvent;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.article.base.app.JsConfigHelper;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.whitelist.UrlWhiteList;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.performance.ListViewConfig;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.download.api.callback.status.DownloadStatusListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.event.EventSystem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.WebViewTweaker;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.image.loader.LargeImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.activity.browser.BrowserHost;
import com.ss.android.newmedia.helper.JsBridgeHandler;
import com.ss.android.newmedia.helper.WapStatHelper;
import com.ss.android.newmedia.util.GeckoCacheDirUtils;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.newmedia.webview.BaseWebChromeClient;
import com.ss.android.newmedia.webview.BaseWebViewClient;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.dialog.DialogStateListener;
import com.ss.android.titlebar.TitleBarController;
import com.ss.android.upload.event.JsCommandResultEvent;
import com.ss.android.upload.event.MarkerEvent;
import com.ss.android.upload.event.ReportPayload;
import com.ss.android.upload.event.ThreeStringEvent;
import com.ss.android.upload.event.UploadResultInfo;
import com.ss.android.common.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the bridge's image loader, context-data provider and DOM-ready listener, and as the
 * browser host. It handles its own delayed messages through a WeakHandler.
 */
public class BrowserFragment extends BaseFragment implements WeakHandler.WeakHandlerCallback,
        LargeImageListener,
        BrowserHost,
        JsBridgeHandler.ContextDataProvider,
        JsBridgeHandler.OnDomReadyListener {
    private static final String TAG = "BrowserFragment";
    protected static final String EXTRA_USE_DAY_NIGHT_BG = "bundle_use_day_night";
    private static final String EXTRA_NO_HW_ACCELERATION = "bundle_no_hw_acceleration";
    private static final String EXTRA_ENABLE_APP_CACHE = "bundle_enable_app_cache";
    private static final String EXTRA_URL = "bundle_url";
    private static final String EXTRA_DOWNLOAD_URL = "bundle_download_url";
    private static final String EXTRA_DOWNLOAD_APP_NAME = "bundle_download_app_name";
    private static final String EXTRA_DOWNLOAD_APP_EXTRA = "bundle_download_app_extra";
    public static final String EXTRA_IS_FROM_APP_AD = "bundle_is_from_app_ad";
    public static final String EXTRA_APP_AD_FROM = "bundle_app_ad_from";
    public static final String EXTRA_LOG_EXTRA = "bundle_download_app_log_extra";
    private static final String EXTRA_USE_WEBVIEW_TITLE = "bundle_user_webview_title";
    public static final String REFERER_DEFAULT = "referer";
    /**
     * Message that handleMsg reacts to by blocking network loads; onPause schedules it and
     * onResume removes it.
     */
    private static final int MSG_DELAY_FINISH = 10011;
    /**
     * 2 * 60 * 1000 = 120000 ms, the wait after a pause before network loads are blocked.
     */
    private static final int DELAY_FINISH = 2 * 60 * 1000;
    private static final String EXTRA_ADD_COMMON_PARAM = "add_common_param";

    /**
     * Set in onCreateView through getWebView, so a subclass can supply a different view; most
     * other methods assume it is not null.
     */
    public WebView mWebview;
    AppSettings2 mIns;
    /**
     * A WeakHandler created in onActivityCreated; updateProgress, hideDelayed and the download
     * listener post through it, so they need it to exist first.
     */
    Handler mHandler;
    /**
     * The url passed in the arguments (never null after onActivityCreated); mReportUrl may instead
     * come from the "url" argument when this one is empty.
     */
    protected String mUrl;
    protected String mReportUrl;
    /**
     * The fullscreen video view, its container and the callback that must be told when it is
     * hidden; mCustomView is non-null only while video is fullscreen.
     */
    View mCustomView;
    FullscreenVideoFrame mCustomViewLayout;
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    ChromeClient mWebChromeClient;
    /**
     * Created once by initTTAndroidObject; the clients, subscribers and lifecycle methods forward
     * bridge work to it.
     */
    public JsBridgeHandler mJsObject;
    private ProgressBar mProgressBar;
    protected PageLoadListener mPageLoadListener;
    protected Context mContext;
    protected LargeImageLoader mLargeImageLoader;
    private DialogStateListener mDlgListener;
    private String mKeyWord;
    private boolean mCanSendStat;
    protected String mBackSchema;
    /**
     * Extra request headers parsed from the "wap_headers" argument; when they are present, every
     * load sends them instead of a referer.
     */
    private JSONObject mWapHeaders;

    protected WebViewTweaker mImageDlg;

    View mDownloadStatusBar;
    String mPackageName;

    TextView mDownloadStatusTextView;
    String mDownloadUrl;
    String mDownloadAppName;
    String mDownloadAppExtra;
    String mLogExtra;
    public WapStatHelper mStatHelper;
    DownloadModel mDownloadShortInfo;

    ProgressBar mDownloadProgressBar;
    LoadDownloadInfoTask mTask;
    /**
     * One listener instance shared by every bind and unbind call, so unbinding with it removes the
     * same registration that bind added.
     */
    final DownloadInfoListener mDownloadInfoListener = new DownloadInfoListener();
    private Resources mRes;

    /**
     * Stays null unless a log extra is given; it is passed to both ad event reports.
     */
    JSONObject extJson = null;

    boolean mUseReceivedTitle = false;
    private boolean mAllowVideo = true;
    protected boolean mUseDayNightBg = false;
    protected boolean mIsNightMode = false;

    /**
     * Together with mHasVisitedHistory, decides whether handleDownload closes the activity when no
     * download dialog is shown.
     */
    boolean mFinishOnDownload = false;

    /**
     * Set by doUpdateVisitedHistory once the WebView records any history entry.
     */
    boolean mHasVisitedHistory = false;

    /**
     * Set to true by updateProgress and cleared by hideProgressBar; refreshWeb uses it to choose
     * between stopping and reloading.
     */
    public boolean mIsLoading = false;
    String mAppadEvent;
    int mAppAdFrom;
    private boolean mEnableResumePauseJS;

    protected TaskInfo mTaskInfo;
    Runnable mHideCallback;

    private boolean mEnableAppCache = false;

    private String mGdLable;
    private String mGdExtJson;
    private String prePageId;
    private String preSubTab;
    private String mEnableReport;
    /**
     * Start time of the current load, recorded in onPageStarted and subtracted in onPageFinished,
     * only when reporting is enabled.
     */
    private long mLoadingTime;

    /**
     * A positive id marks an ad landing page: it enables page counting, the act-log script, in-app
     * downloads without a whitelist and statistics reports.
     */
    long mAdId = 0;
    /**
     * Reset on each resume; onPause subtracts it to get the stay time.
     */
    private long mStayPageStartTime = 0;
    /**
     * Stay-time threshold of 3 * 1000 = 3000 ms; shorter visits are not reported by onPause.
     */
    final long MIN_STAY_TIME = 3 * 1000;
    private int mEventPosition = 0;

    public BrowserFragment() {
        super();
    }

    @Override
    public void setFinishOnDownload(boolean finishOnDownload) {
        this.mFinishOnDownload = finishOnDownload;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mProgressBar = view.findViewById(R.id.m5);
        mWebview = getWebView(view);
        // scroll bars are drawn inside the content, overlaid
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mCustomViewLayout = view.findViewById(R.id.pa);
        mCustomViewLayout.setListener(new FullscreenHideListener(this));
        mDownloadStatusBar = view.findViewById(R.id.pb);
        mDownloadStatusBar.setOnClickListener(new EmptyClickListener(this));
        mDownloadProgressBar = view.findViewById(R.id.pc);
        mDownloadStatusTextView = view.findViewById(R.id.pd);
        mDownloadStatusTextView.setOnClickListener(new DownloadClickListener(this));
        mDownloadStatusBar.setVisibility(View.GONE);
        initCacheOffline();
        return view;
    }

    OfflineCache mOfflineCache;

    /**
     * The cache is switched on only when an app data callback exists and reports offline caching
     * as enabled; otherwise it exists but stays disabled.
     */
    private void initCacheOffline() {
        mOfflineCache = OfflineCache.create(GeckoCacheDirUtils.getGeckoTestDir(getContext())).setCachePrefix(getCachePrefix())
                .setCallback(new GeckoActivationChecker(this))
                .setEnable(GlobalCardModuleCallbacks.getAppDataCallback() != null && GlobalCardModuleCallbacks.getAppDataCallback().isOfflineCacheEnabled());
    }

    /**
     * Builds a fresh list on each call. The leading ".*" lets each pattern match any scheme or
     * subdomain before its fixed host and path.
     */
    private List<Pattern> getCachePrefix() {
        List<Pattern> prefixList = new ArrayList<>();
        prefixList.add(Pattern.compile(".*snssdk.com/motor/feoffline/"));
        prefixList.add(Pattern.compile(".*pstatp.com/motor/feoffline/"));
        return prefixList;
    }

    /**
     * Hook for subclasses that use a different layout; the view it returns becomes mWebview.
     */
    protected SSWebView getWebView(View view) {
        return view.findViewById(R.id.qb);
    }

    protected int getLayoutId() {
        return R.layout.cl;
    }

    /**
     * Does nothing after the first call. It needs mContext and mWebview, so it runs in
     * onActivityCreated after both have been set.
     */
    protected void initTTAndroidObject() {
        if (mJsObject == null) {
            mJsObject = new AppJsBridge(mContext, mDownloadInfoListener);
            mJsObject.setImageLoader(this);
            mJsObject.setWebView(mWebview);
        }
    }

    final void handleDownload(String url, String contentDisposition,
                              String mimetype, String userAgent, long contentLength) {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            String refUrl = null;
            if (mWebview != null) {
                refUrl = mWebview.getUrl();
            }
            if (mAdId <= 0 && !StringUtils.isEmpty(refUrl) && !UrlWhiteList.getInstance().isInWhiteList(refUrl)) {
                JSONObject extraObj = new JSONObject();
                JSONObject extra = new JSONObject();
                extra.put("url", url);
                extra.put("referer_url", refUrl);
                extraObj.put("label", "browser");
                extraObj.put("", extra);
                WebDownloadUtils.openDownloadInBrowser(activity, extraObj);
                return;
            } else {
                JSONObject extraObj = new JSONObject();
                JSONObject extra = new JSONObject();
                extra.put("url", url);
                if (!StringUtils.isEmpty(refUrl)) {
                    extra.put("referer_url", refUrl);
                }
                // The initial url is added only when the WebView has moved away from it, so the
                // report shows both where the download started and where the visit began.
                if (!StringUtils.isEmpty(refUrl) && !refUrl.equals(mUrl)) {
                    extra.put("init_url", mUrl);
                }
                extra.put("", mAdId);
                if (mAdId <= 0) {
                    extra.put("in_white_list", 1);
                }
                extraObj.put("label", "browser");
                extraObj.put("", extra);
                // A one-element array that showDownloadDialog fills with the download id; it is
                // read only after the call returns.
                long[] downloadIdHolder = new long[1];
                AlertDialogHelper dlg = WebDownloadUtils.showDownloadDialog(activity,
                        url, contentDisposition, mimetype, userAgent, contentLength,
                        extraObj, downloadIdHolder);
                long downloadId = downloadIdHolder[0];
                // Only a non-negative id is bound to the bridge. The page is then told through
                // onGameStart that this url has started.
                if (downloadId >= 0 && mJsObject != null) {
                    mJsObject.bindDownloadTask(downloadId, url);
                    WebView webView = mJsObject.getWebView();
                    if (webView != null && !StringUtils.isEmpty(url)) {
                        // quote the url so it cannot break out of the script
                        webView.loadUrl("javascript:onGameStart(" + JSONObject.quote(url) + ")");
                    }
                }
                if (dlg == null) {
                    // Without a dialog, the activity closes only if the WebView never recorded a
                    // history entry, so a user who navigated inside the page is not sent away.
                    if (mFinishOnDownload && !mHasVisitedHistory && !activity.isFinishing()) {
                        activity.finish();
                        return;
                    }
                } else {
                    // The listener is kept in a field as well as given to the dialog, so the
                    // activity can be finished when the dialog is dismissed.
                    mDlgListener = new FinishOnDismissListener(this, activity);
                    dlg.setOnDismissListener(new WeakDialogListener(mDlgListener));
                }
                return;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new WeakHandler(this);
        mHideCallback = new HideProgressRunnable(this);

        mContext = getActivity();
        mIns = AppSettings2.getInstance(getContext());
        mRes = mContext.getResources();
        mAllowVideo = mIns.allowHtmlVideo.value;
        initTTAndroidObject();

        boolean handleWebviewHw = false;
        boolean isFromAppAd = false;
        String url = "";
        String refUrl = null;
        String trackKey = null;
        boolean addCommonParam = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            handleWebviewHw = bundle.getBoolean(EXTRA_NO_HW_ACCELERATION, false);
            mEnableAppCache = bundle.getBoolean(EXTRA_ENABLE_APP_CACHE, false);
            mKeyWord = bundle.getString("key_words");
            url = bundle.getString(EXTRA_URL);
            // A missing url is normalised to "" so that mUrl and the later isEmpty checks never
            // see null.
            if (url == null) {
                url = "";
            }
            trackKey = bundle.getString("");
            mDownloadUrl = bundle.getString(EXTRA_DOWNLOAD_URL);
            mDownloadAppName = bundle.getString(EXTRA_DOWNLOAD_APP_NAME);
            mDownloadAppExtra = bundle.getString(EXTRA_DOWNLOAD_APP_EXTRA);
            mLogExtra = bundle.getString(EXTRA_LOG_EXTRA);
            isFromAppAd = bundle.getBoolean(EXTRA_IS_FROM_APP_AD);
            mUseDayNightBg = bundle.getBoolean(EXTRA_USE_DAY_NIGHT_BG, false);
            refUrl = bundle.getString(REFERER_DEFAULT);
            addCommonParam = bundle.getBoolean(EXTRA_ADD_COMMON_PARAM, true);
            mAdId = bundle.getLong("", 0);
            mPackageName = bundle.getString("package_name");
            mUseReceivedTitle = bundle.getBoolean(EXTRA_USE_WEBVIEW_TITLE, false);
            mAppAdFrom = bundle.getInt(EXTRA_APP_AD_FROM, 0);
            mGdLable = bundle.getString("gd_label");
            mGdExtJson = bundle.getString("");
            prePageId = bundle.getString("");
            preSubTab = bundle.getString("pre_sub_tab");
            mEnableReport = bundle.getString("enable_report");

            String localWapHeaders = bundle.getString("wap_headers");
            // Malformed header JSON is ignored; mWapHeaders then stays null and the referer-based
            // load is used.
            try {
                if (!StringUtils.isEmpty(localWapHeaders)) {
                    mWapHeaders = new JSONObject(localWapHeaders);
                }
            } catch (JSONException e) {
            }

            mBackSchema = bundle.getString("back_schema");
            mEnableResumePauseJS = bundle.getBoolean("enable_resume_pause_js", false);
        }
        // Hardware acceleration needs both the argument and the setting to allow it; for example,
        // forceNoHwAcceleration = 1 turns it off whatever the argument says.
        boolean enableHw = !handleWebviewHw
                && mIns.forceNoHwAcceleration.value <= 0;
        // The download bar appears only for an app ad that has a download url while the in-app
        // download manager is allowed. The switch maps the ad's source to an event label and
        // position: source 3 keeps position 0, and an unknown source leaves the label null.
        if (isFromAppAd && !StringUtils.isEmpty(mDownloadUrl) && mIns.allowInsideDownloadManager.value > 0) {
            switch (mAppAdFrom) {
                case 1:
                    mAppadEvent = "feed_download_ad";
                    mEventPosition = 2;
                    break;
                case 2:
                    mAppadEvent = "detail_download_ad";
                    mEventPosition = 1;
                    break;
                case 3:
                    mAppadEvent = "comment_download_ad";
                    break;
                case 4:
                    mAppadEvent = "";
                    mEventPosition = 4;
                    break;
                case 5:
                    mAppadEvent = "detail_download_ad";
                    mEventPosition = 1;
                    break;
                default:
                    break;
            }
            mDownloadStatusBar.setVisibility(View.VISIBLE);
            mTask = new LoadDownloadInfoTask();
            // The download state is queried off the main thread; onPostExecute then fills in the
            // bar.
            AsyncTaskUtils.executeAsyncTask(mTask, new String[]{mDownloadUrl});
            try {
                if (!StringUtils.isEmpty(mLogExtra)) {
                    extJson = new JSONObject();
                    extJson.put("log_extra", mLogExtra);
                }
                // Long.valueOf throws when mDownloadAppExtra is not numeric. The catch below then
                // drops only this report, and the bar and task already started stay as they are.
                AdEventReporter.onEvent(mContext, mAppadEvent, "detail_show", Long.valueOf(mDownloadAppExtra),
                        0, extJson, mEventPosition);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            mDownloadStatusBar.setVisibility(View.GONE);
        }
        try {
            // A failure to enable cookies is ignored so the page still loads.
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Throwable ignored) {
        }

        mWebview.setDownloadListener(new BrowserDownloadListener(this));

        WebViewHelper.getInstance(getActivity()).enableHardwareAcceleration(enableHw).apply(mWebview);
        WebDownloadUtils.setUserAgent(mWebview);
        mWebview.setWebViewClient(new BrowserWebViewClient());
        mWebChromeClient = new ChromeClient();
        mWebview.setWebChromeClient(mWebChromeClient);
        // With app cache enabled, cached content is used even when stale and the network is used
        // only on a miss.
        mWebview.getSettings().setCacheMode(mEnableAppCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        mUrl = url;
        // When the arguments carry no bundle url, the reported url falls back to the "url"
        // argument, which may also be null.
        if (android.text.TextUtils.isEmpty(url)) {
            if (getArguments() != null) mReportUrl = (String) getArguments().get("url");
        } else {
            mReportUrl = url;
        }
        if (mWebview instanceof SSWebView) {
            ((SSWebView) mWebview).setAddCommonParam(addCommonParam);
        }
        addCommonParams();

        mStatHelper = new WapStatHelper();
        // Jump-count statistics in onDestroy are sent only for ad pages or pages launched with a
        // gd label.
        mCanSendStat = mAdId > 0 || !StringUtils.isEmpty(mGdLable);

        // the url's own parameter wins over the one from the arguments
        String statTrackKey;
        if (StringUtils.isEmpty(url)) {
            statTrackKey = null;
        } else {
            statTrackKey = Uri.parse(url).getQueryParameter("");
        }
        if (StringUtils.isEmpty(statTrackKey)) {
            statTrackKey = trackKey;
        }
        if (!StringUtils.isEmpty(statTrackKey)) {
            mStatHelper.setTrackKey(statTrackKey);
        }

        // The header path returns early. The referer and addCommonParam flag are used only on the
        // other path, and the last argument is true only for a WebView that is not an SSWebView.
        if (mWapHeaders != null && mWapHeaders.length() > 0) {
            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            WebDownloadUtils.putWapHeaders(extraHeaders, null, mWapHeaders);
            NetworkUtils2.loadUrl(mUrl, mWebview, extraHeaders, !(mWebview instanceof SSWebView));
            return;
        } else {
            NetworkUtils2.loadUrl(mUrl, mWebview, refUrl, addCommonParam, !(mWebview instanceof SSWebView));
        }
    }

    /**
     * Hook for subclasses to add parameters before the first load; empty here.
     */
    protected void addCommonParams() {
    }

    /**
     * Uses the same header choice as the first load, but never sends a referer. Does nothing
     * before onCreateView has set the WebView.
     */
    public void loadUrl(String url, boolean clearHistory) {
        if (mWebview == null) {
            return;
        }
        if (mWapHeaders != null && mWapHeaders.length() > 0) {
            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            WebDownloadUtils.putWapHeaders(extraHeaders, null, mWapHeaders);
            NetworkUtils2.loadUrl(url, mWebview, extraHeaders, !(mWebview instanceof SSWebView));
        } else {
            NetworkUtils2.loadUrl(url, mWebview, !(mWebview instanceof SSWebView));
        }

        if (clearHistory) {
            // clear the history after a short delay
            mWebview.postDelayed(new ClearHistoryTask(this), 1000);
        }
    }

    public void loadUrl(String url) {
        loadUrl(url, false);
    }

    /**
     * No-op; doUpdateVisitedHistory calls it on every history update.
     */
    static void debugWebHistory(WebView webview, String summary) {
    }

    public void clearWebviewHistory() {
        if (mWebview != null) {
            mWebview.clearHistory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebChromeClient != null) {
            mWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        if (mWebview != null) {
            WebSettings settings = mWebview.getSettings();
            settings.setBlockNetworkLoads(false);
            if (mHandler != null) {
                mHandler.removeMessages(MSG_DELAY_FINISH); // 重新激活
            }
        }
        mStayPageStartTime = System.currentTimeMillis();
        super.onResume();
        WebViewHelper.onResume(mWebview);
        if (mLargeImageLoader != null) {
            mLargeImageLoader.resume();
        }
        tryRefreshTheme();
        if (!StringUtils.isEmpty(mDownloadUrl) && !StringUtils.isEmpty(mDownloadAppExtra)
                && mIns.allowInsideDownloadManager.value > 0) {
            // An unfinished earlier query is cancelled before a new one starts, so only the latest
            // result updates the bar.
            if (mTask != null && mTask.getStatus() != LoadDownloadInfoTask.Status.FINISHED) {
                mTask.cancel(true);
                mTask = null;
            }
            mTask = new LoadDownloadInfoTask();
            AsyncTaskUtils.executeAsyncTask(mTask, new String[]{mDownloadUrl});
        }
        // Page pause and resume events reach the page only when the launch arguments enabled them.
        if (mEnableResumePauseJS && mJsObject != null) {
            mJsObject.onPageResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (mStatHelper != null && activity != null) {
            JSONObject extraJson = null;
            try {
                if (!StringUtils.isEmpty(mGdExtJson)) {
                    extraJson = new JSONObject(mGdExtJson);
                } else {
                    extraJson = new JSONObject();
                }
                extraJson.put("log_extra", mLogExtra);
            } catch (Exception e) {
            }
            long stayTime = System.currentTimeMillis() - mStayPageStartTime;
            if (stayTime > MIN_STAY_TIME) {
                WapStatHelper.reportStayPage(activity, stayTime, mAdId, mGdLable, extraJson);
            }
            if (activity.isFinishing()) {
                mStatHelper.reportLoadFinish(mWebview, new ItemIdInfo(0),
                        mAdId, mGdLable, extraJson);
            }
        }
        WebViewHelper.onPause(mWebview);
        ListViewConfig.pauseWebView(getActivity(), mWebview);
        // Network loads for pages outside the bridge's trusted list are scheduled to be blocked
        // two minutes after the pause, unless the fragment is resumed first.
        if (mHandler != null && activity != null && !activity.isFinishing() && !mJsObject.isTrustedUrl(mUrl)) {
            mHandler.sendEmptyMessageDelayed(MSG_DELAY_FINISH, DELAY_FINISH); // 2分钟后停止网络加载
        }
        // The listener is unbound while paused; the query that onResume starts binds it again
        // through onPostExecute.
        if (mDownloadShortInfo != null && mIns.allowInsideDownloadManager.value > 0) {
            DownloadInitializer.getDownloadManager().getDownloadHelper()
                    .unbind(Long.valueOf(mDownloadShortInfo.id), mDownloadInfoListener);
        }
        if (mEnableResumePauseJS && mJsObject != null) {
            mJsObject.onPagePause();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInvisible) {
        if (!TextUtils.isEmpty(getPageId())) {
            super.onVisibleToUserChanged(isVisibleToUser, invokeInvisible);
        } else {
            if (isVisibleToUser) {
                if (mImageDlg != null && mImageDlg.isShowing()) {
                    JSONObject extra = null;
                    try {
                        // Re-parsing the bridge's params gives a separate copy, so removing keys
                        // here leaves the bridge's own params unchanged.
                        extra = new JSONObject(mJsObject.getPageParams().toString());
                        extra.remove("sub_tab");
                        extra.remove("extra_params");
                        extra.remove("demand_id");
                        JSONObject extra2 = new JSONObject();
                        extra2.put("", "common");
                        extra.put("extra_params", extra2.toString());
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    mEventHelper.tryReportPV("page_series_pic_detail", mSubTab, extra);
                }
            } else {
                if (mImageDlg != null && mImageDlg.isShowing()) {
                    JSONObject extra = null;
                    try {
                        extra = new JSONObject(mJsObject.getPageParams().toString());
                        extra.remove("sub_tab");
                        extra.remove("extra_params");
                        extra.remove("demand_id");
                        JSONObject extra2 = new JSONObject();
                        extra2.put("slide_cnt", mImageDlg.getPageChangeCount());
                        extra2.put("", "common");
                        extra.put("extra_params", extra2.toString());
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    mEventHelper.tryReportDuration("page_series_pic_detail", mSubTab, extra);
                } else {
                    if (mJsObject != null) {
                        BasicEventHelper eventHelper = mJsObject.getEventHelper();
                        if (eventHelper != null) {
                            eventHelper.tryReportDuration(mJsObject.getPageId(),
                                    mJsObject.getPageTab(), mJsObject.getPageParams());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLargeImageLoader != null) {
            mLargeImageLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLargeImageLoader != null) {
            mLargeImageLoader.stop();
            mLargeImageLoader = null;
        }
        if (mTaskInfo != null) {
            mTaskInfo.stop();
            mTaskInfo = null;
        }
        mImageDlg = null;

        if (mTask != null && mTask.getStatus() != LoadDownloadInfoTask.Status.FINISHED) {
            mTask.cancel(true);
            mTask = null;
        }

        if (mDownloadShortInfo != null) {
            DownloadInitializer.getDownloadManager().getDownloadHelper().unbind(Long.valueOf(mDownloadShortInfo.id), mDownloadInfoListener);
        }
        mDownloadShortInfo = null;

        if (mCanSendStat && mStatHelper != null) {
            mStatHelper.reportJumpCount(getActivity(), mAdId, mLogExtra);
        }

        if (mStatHelper != null) {
            mStatHelper.reportJumpLinks(getActivity(), mAdId, mLogExtra);
        }

        if (mJsObject != null) {
            mJsObject.releaseDownloadListeners();
            mJsObject.destroy();
        }
        ListViewConfig.destroyWebView(mWebview);

        EventBus.unregister(this);

    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_DELAY_FINISH) {
            // block network loads while the page stays inactive
            if (!isActive() && mWebview != null) {
                try {
                    WebSettings settings = mWebview.getSettings();
                    settings.setBlockNetworkLoads(true);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void refreshWeb() {
        if (mIsLoading) {
            mWebview.stopLoading();
        } else {
            mWebview.reload();
        }
    }

    /**
     * Called from onResume; resets the WebView background and applies the day/night background
     * only when the arguments asked for it.
     */
    protected void tryRefreshTheme() {
        mWebview.setBackgroundColor(mRes.getColor(R.color.bg));
        mIsNightMode = false;
        if (!mUseDayNightBg) {
            return;
        }
        if (mIsNightMode) {
            mWebview.setBackgroundColor(mRes.getColor(R.color.bh));
        } else {
            mWebview.setBackgroundColor(mRes.getColor(R.color.bg));
        }
    }

    /**
     * Sends load progress to the progress bar, the page title to the activity when requested,
     * fullscreen video to the overlay frame, and console and geolocation events to the bridge.
     */
    final class ChromeClient extends BaseWebChromeClient {
        ChromeClient() {
            super(BrowserFragment.this);
        }

        @Override
        public final void onProgressChanged(WebView webview, int newProgress) {
            updateProgress(newProgress);
            if (newProgress >= 100) {
                hideDelayed();
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the activity title only when the arguments enabled it and
            // the title is not empty.
            if (mUseReceivedTitle && getActivity() != null && !StringUtils.isEmpty(title)) {
                getActivity().setTitle(title);
            }
        }

        @Override
        public final void onShowCustomView(View view, CustomViewCallback callback) {
            if (!mAllowVideo) {
                return;
            }

            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            FragmentActivity activity = getActivity();
            if (activity instanceof TitleBarController) {
                ((TitleBarController) activity).hideTitleBar();
            }

            mCustomViewCallback = callback;
            mCustomViewLayout.addView(view);
            mCustomView = view;

            UIUtils.setActivityFullScreen(getActivity(), true);
            mCustomViewLayout.setVisibility(View.VISIBLE);
            mCustomViewLayout.requestFocus();
        }

        @Override
        public final void onHideCustomView() {
            if (mCustomView == null) {
                mCustomViewCallback = null;
                return;
            }

            FragmentActivity activity = getActivity();
            if (activity instanceof TitleBarController) {
                ((TitleBarController) activity).showTitleBar();
            }

            mCustomViewLayout.setVisibility(View.GONE);

            mCustomViewLayout.removeView(mCustomView);

            UIUtils.setActivityFullScreen(getActivity(), false);
            mCustomView = null;
            mCustomViewCallback.onCustomViewHidden();
        }

        public final void onSelectionStart(WebView view) {
        }

        @Override
        public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (Logger.debug()) {
                Logger.d(TAG, message + " -- line " + lineNumber);
            }

            try {
                JsBridgeHandler obj = mJsObject;
                if (obj != null) {
                    obj.dispatchUrl(message);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin,
                                                             GeolocationPermissions.Callback callback) {
            JsBridgeHandler obj = mJsObject;
            if (obj != null) {
                obj.showGeoPermissionDialog(origin, callback);
            }
        }

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            JsBridgeHandler obj = mJsObject;
            if (obj != null) {
                obj.dismissGeoDialog();
            }
        }

        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    // download status listener
    protected final class DownloadInfoListener implements DownloadStatusListener {
        /**
         * Receives download progress for the ad download and passes each change to the UI.
         */
        final BrowserFragment browserFragment = BrowserFragment.this;
        long totalBytes;

        @Override
        public final void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        @Override
        public final void onDownloadStatusChanged(final DownloadModel info, final int status, final long currentBytes, final long allBytes) {
            mHandler.post(new DownloadStatusUpdater(this, info, status, currentBytes, allBytes));
        }
    }

    /**
     * Looks up the stored download state for one url and updates the download status bar with the
     * result.
     */
    final class LoadDownloadInfoTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            if (urls != null && urls.length > 0 && !TextUtils.isEmpty(urls[0]) && mContext != null) {
                String url = urls[0];
                return DownloadInitializer.getDownloadManager().getDownloadHelper().queryDownloadInfo(url);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            DownloadModel info = (DownloadModel) result;
            super.onPostExecute(info);
            if (isCancelled()) {
                return;
            }
            try {
                if (mIns.allowInsideDownloadManager.value > 0 && info != null && info.id > -1
                        && (PackageUtils.isInstalled(mContext, mPackageName)
                        || DownloadInitializer.getDownloadManager().getDownloadHelper().checkDownloadInfo(info))) {
                    if (info != null) {
                        DownloadInitializer.getDownloadManager().getDownloadHelper()
                                .bind(Long.valueOf(info.id), mDownloadInfoListener,
                                        mDownloadAppExtra, mAppAdFrom, mLogExtra);
                    }
                    mDownloadShortInfo = info;
                    mDownloadStatusTextView.setTextColor(getResources().getColor(R.color.f_));
                    // pick the status text and style for the current download status
                    String text;
                    switch (info.status) {
                        case 4:
                            text = getResources().getString(R.string.jk);
                            mDownloadProgressBar.setVisibility(View.VISIBLE);
                            mDownloadStatusTextView.setBackgroundResource(0);
                            break;
                        case 8:
                            if (PackageUtils.isInstalled(mContext, mPackageName)) {
                                text = getResources().getString(R.string.jh);
                                mDownloadProgressBar.setVisibility(View.GONE);
                                mDownloadStatusTextView.setBackgroundResource(R.drawable.kp);
                            } else {
                                text = getResources().getString(R.string.jg);
                                mDownloadProgressBar.setVisibility(View.GONE);
                                mDownloadStatusTextView.setBackgroundResource(R.drawable.kq);
                                mDownloadStatusTextView.setTextColor(getResources().getColor(R.color.f7));
                            }
                            break;
                        case 16:
                            text = getResources().getString(R.string.jj);
                            mDownloadProgressBar.setVisibility(View.GONE);
                            mDownloadStatusTextView.setBackgroundResource(R.drawable.kp);
                            break;
                        case 32:
                            text = getResources().getString(R.string.jh);
                            mDownloadProgressBar.setVisibility(View.GONE);
                            mDownloadStatusTextView.setBackgroundResource(R.drawable.kp);
                            AdEventReporter.onEvent(mContext, mAppadEvent, "install_finish",
                                    mAdId, 0, extJson, mEventPosition);
                            break;
                        case 1:
                        case 2:
                            text = getResources().getString(R.string.ji);
                            mDownloadProgressBar.setVisibility(View.VISIBLE);
                            mDownloadStatusTextView.setBackgroundResource(0);
                            break;
                        default:
                            text = getResources().getString(R.string.jf);
                            mDownloadProgressBar.setVisibility(View.GONE);
                            mDownloadStatusTextView.setBackgroundResource(R.drawable.kp);
                            break;
                    }
                    // Progress is a whole percentage of bytes done; for example, 30 of 120 units
                    // gives 30 * 100 / 120 = 25. An unknown total shows 0.
                    if (info.totalBytes > 0) {
                        int progress = (int) (info.currentBytes * 100 / info.totalBytes);
                        mDownloadProgressBar.setProgress(progress);
                    } else {
                        mDownloadProgressBar.setProgress(0);
                    }
                    mDownloadStatusTextView.setText(text);
                } else {
                    if (mDownloadShortInfo != null) {
                        DownloadInitializer.getDownloadManager().getDownloadHelper()
                                .unbind(Long.valueOf(mDownloadShortInfo.id), mDownloadInfoListener);
                    }
                    mDownloadShortInfo = null;
                    String text = getResources().getString(R.string.jf);
                    mDownloadProgressBar.setVisibility(View.GONE);
                    mDownloadStatusTextView.setBackgroundResource(R.drawable.kp);
                    mDownloadStatusTextView.setText(text);
                }
                // Binds the shared listener whenever a download was kept, so later changes come
                // through DownloadInfoListener.
                if (mDownloadShortInfo != null) {
                    DownloadInitializer.getDownloadManager().getDownloadHelper()
                            .bind(Long.valueOf(mDownloadShortInfo.id), mDownloadInfoListener,
                                    mDownloadAppExtra, mAppAdFrom, mLogExtra);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Marks the page as loading and cancels any pending hide. When isShowProgressbar returns
     * false, the bar is hidden instead of shown.
     */
    public void updateProgress(int progress) {
        mIsLoading = true;
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setProgress(progress);
        mHandler.removeCallbacks(mHideCallback);
        if (!isShowProgressbar()) {
            mProgressBar.setVisibility(View.GONE);
            return;
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the loading flag; the bar is hidden only when it is visible and progress bars are
     * enabled.
     */
    public void hideProgressBar() {
        mIsLoading = false;
        if (mProgressBar == null || mProgressBar.getVisibility() != View.VISIBLE) {
            return;
        } else if (!isShowProgressbar()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Hook for subclasses; returning false keeps the progress bar hidden.
     */
    protected boolean isShowProgressbar() {
        return true;
    }

    /**
     * Restarts the 500 ms timer on each call, so only the last call in a burst hides the bar.
     */
    public void hideDelayed() {
        mHandler.removeCallbacks(mHideCallback);
        mHandler.postDelayed(mHideCallback, 500);
    }

    @Override
    public void showLargeImage(List<ImageInfo> imageInfoList, int curIndex, String subTab) {
        if (imageInfoList == null || imageInfoList.isEmpty()) {
            return;
        }
        if (!isViewValid()) {
            return;
        }

        if (mImageDlg != null && mImageDlg.isShowing()) {
            return;
        }

        if (mImageDlg == null) {
            mTaskInfo = new TaskInfo();
            BaseImageManager imageManager = new BaseImageManager(mContext);
            mImageDlg = new WebViewTweaker(mContext, imageManager);
            mImageDlg.setClickListener(new OrderClickListener(this));
            mLargeImageLoader = new LargeImageLoader(mContext, mTaskInfo, imageManager, mImageDlg,
                    mImageDlg);
            mImageDlg.setImageLoader(mLargeImageLoader);
        }
        mImageDlg.setOnDismissListener(new PageSeriesDismissListener(this, subTab));

        mImageDlg.setImages(imageInfoList, curIndex);
        mSubTab = subTab;
        if (mJsObject != null) {
            BasicEventHelper eventHelper = mJsObject.getEventHelper();
            if (eventHelper != null) {
                eventHelper.tryReportDuration(mJsObject.getPageId(), mJsObject.getPageTab(), mJsObject.getPageParams());
            }
        }
        if (mJsObject != null) {
            JSONObject extra = null;
            try {
                extra = new JSONObject(mJsObject.getPageParams().toString());
                extra.remove("sub_tab");
                extra.remove("extra_params");
                extra.remove("demand_id");
                JSONObject extra2 = new JSONObject();
                extra2.put("", "common");
                extra.put("extra_params", extra2.toString());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            mEventHelper.tryReportPV("page_series_pic_detail", mSubTab, extra);
        }
        mImageDlg.show();
    }

    /**
     * Consumes the back press only when the WebView has history to go back to.
     */
    public boolean onBackPressed() {
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return false;
    }

    String mSubTab;

    /**
     * Lets a host react to the start, finish or failure of a page load.
     */
    public interface PageLoadListener {
        void onPageReceivedError(int errorCode);

        void onPageStarted();

        void onPageFinished();
    }

    /**
     * Keeps http and https navigations in the WebView and sends bridge and app schemes elsewhere.
     * It also feeds every load event to the statistics helper and answers resource requests from
     * the offline cache when it can.
     */
    final class BrowserWebViewClient extends BaseWebViewClient {
        @Override
        public final void doUpdateVisitedHistory(WebView webview, String url, boolean isReload) {
            if (Logger.debug()) {
                Logger.v(TAG, "doUpdateVisitedHistory " + webview.getUrl() + " " + url + " "
                        + isReload);
            }
            super.doUpdateVisitedHistory(webview, url, isReload);
            // Marks that the user has navigated, which stops handleDownload from finishing the
            // activity.
            mHasVisitedHistory = true;
            debugWebHistory(webview, "updateHistory");
            if (mAdId > 0) {
                mStatHelper.countPage(webview, url);
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            if (Logger.debug()) {
                Logger.v(TAG, "onPageFinished " + url);
            }
            if (mStatHelper != null) {
                mStatHelper.onPageFinished(view, url);
            }
            if (mPageLoadListener != null) {
                mPageLoadListener.onPageFinished();
            }
            if ("1".equals(mEnableReport)) {
                new EventSystem()
                        .event_id("wapview_url_path")
                        .event_extra("page_id", prePageId, "sub_tab", preSubTab, "url", url)
                        .report();
                new CustomEvent()
                        .obj_id("")
                        .addSingleParam("loading_time", String.valueOf(System.currentTimeMillis() - mLoadingTime))
                        .addSingleParam("url", url)
                        .report();
            }
            if (mAdId > 0 && view != null) {
                String js = buildActLogScript(mIns.jsActlogUrl.value, mAdId);
                if (!StringUtils.isEmpty(js)) {
                    WebViewScripts.executeScript(view, js);
                }
            }
            if (JsConfigHelper.getInstance() != null) {
                JsConfigHelper.getInstance().checkUpdates();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (Logger.debug()) {
                Logger.v(TAG, "onPageStarted " + url);
            }
            if ("1".equals(mEnableReport)) {
                mLoadingTime = System.currentTimeMillis();
            }
            if (mPageLoadListener != null) {
                mPageLoadListener.onPageStarted();
            }

            if (mStatHelper != null) {
                mStatHelper.onPageStart(view, url, true, mUrl);
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description,
                                          String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed load still schedules the progress bar to hide, because progress may never
            // reach 100.
            hideDelayed();
            if (mPageLoadListener != null) {
                mPageLoadListener.onPageReceivedError(errorCode);
            }
            if (mStatHelper != null) {
                mStatHelper.onReceiveError(errorCode);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Logger.debug()) {
                Logger.d(TAG, "shouldOverrideUrlLoading " + url);
            }
            if (UrlUtils.isRedirectUrl(url)) {
                if (mStatHelper != null) {
                    mStatHelper.onRedirectClick(view, url);
                }
                return false;
            }
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme().toLowerCase();
                if (android.text.TextUtils.isEmpty(scheme)) {
                    return false;
                } else if ("about".equals(scheme)) {
                    return false;
                } else if ("bytedance".equals(scheme)) {
                    // Allowed bridge uris are consumed even when handling them throws, so the
                    // WebView never tries to load them.
                    if (mJsObject != null && JsBridgeHandler.isAllowedUri(uri)) {
                        try {
                            mJsObject.handleUri(uri);
                            return true;
                        } catch (Exception e) {
                            Logger.w(TAG, "TTAndroidObj handleUri exception: " + e);
                            return true;
                        }
                    }
                    // Bridge-scheme uris the bridge does not accept go to the fragment's handleUri
                    // hook, which does nothing here.
                    BrowserFragment.this.handleUri(uri, view);

                    return true;
                } else if ("http".equals(scheme) || "https".equals(scheme)) {
                    return false;
                } else {
                    if (UrlWhiteList.getInstance().tryInterceptScheme(url)) {
                        return true;
                    }
                    if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
                        // These two schemes are normalised before routing; every other scheme is
                        // passed to the router as it is.
                        url = SchemaRouter.normalizeScheme(url);
                    }
                    try {
                        SchemaRouter.open(getActivity(), url, null, null);
                    } catch (Exception e) {
                        Logger.w("TAG", "action view " + url + " exception: " + e);
                    }
                    return true;
                }
            } catch (Exception e) {
                Logger.w("TAG", "view url " + url + " exception: " + e);
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (Logger.debug() && !UrlUtils.isRedirectUrl(url)) {
                Logger.d(TAG, "onLoadResource " + url);
            }
            JsBridgeHandler obj = mJsObject;
            if (obj != null) {
                try {
                    obj.handleBridgeUrl(url);
                } catch (Exception e) {
                }
            }
        }

        private final String[] whiteListDomains = new String[]{
                "",
                "", "", "", ""
        };

        /**
         * Matches the host exactly or as a subdomain; for example, a domain "a.com" would match
         * "a.com" and "m.a.com" but not "ba.com". Empty urls and urls without a host never match.
         */
        private boolean isWhitelistedHost(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            for (String domain : whiteListDomains) {
                if (host.equals(domain)) {
                    return true;
                }
                if (host.endsWith("." + domain)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                Logger.d(TAG, "onReceivedSslError: " + error.getUrl());
                try {
                    MonitorReporter.reportEventSafely("sslErrorInfo",
                            new JSONObject().putOpt("sslErrorInfo", error.toString()));
                } catch (JSONException e) {
                }
                int sslErrorHandle = mIns.sslErrorHandle.value;
                if (1 == sslErrorHandle && isWhitelistedHost(error.getUrl())) {
                    handler.proceed();
                    return;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            try {
                AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(getActivity());
                AlertDialogHelper dialog = builder.create();
                // The general message is the default for primary errors that none of the cases
                // cover.
                int msgId = R.string.zj;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID:
                        msgId = R.string.zp;
                        break;
                    case SslError.SSL_EXPIRED:
                        msgId = R.string.zk;
                        break;
                    case SslError.SSL_IDMISMATCH:
                        msgId = R.string.zl;
                        break;
                    case SslError.SSL_UNTRUSTED:
                        msgId = R.string.zr;
                        break;
                }
                String message = getString(msgId) + getString(R.string.zh);
                dialog.setTitle(R.string.zs);
                dialog.setMessage(message);
                dialog.setButton(
                        android.content.DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.zq),
                        new SslProceedListener(this, handler));
                dialog.setButton(
                        android.content.DialogInterface.BUTTON_NEGATIVE,
                        getString(R.string.zg),
                        new SslCancelListener(this, handler));
                dialog.show();
            } catch (Exception e) {
                if (handler != null) {
                    // the user could not be asked, so do not trust the certificate
                    handler.cancel();
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                if (mOfflineCache != null) {
                    String cacheUrl = url;
                    if (GlobalCardModuleCallbacks.getAppDataCallback().shouldDecodeUrl()) {
                        cacheUrl = Uri.decode(url);
                    }
                    WebResourceResponse response = mOfflineCache.shouldIntercept(cacheUrl);
                    if (response != null) {
                        return response;
                    }
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(21)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This request-object overload goes straight to the base client without checking the
            // offline cache.
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public WebView getWebView() {
        return mWebview;
    }

    @Override
    public void queryContextData(String contextId, Object[] value, HashMap<String, Object> result) {
        if ("".equals(contextId)) {
            result.put(contextId, mAdId);
        } else if ("log_extra".equals(contextId)) {
            result.put(contextId, mLogExtra);
        }
    }

    @Subscriber
    public void doReceiveScoreAfterLogin(final MarkerEvent event) {
        if (mJsObject != null) {
            mJsObject.refreshScorePanel();
        }
    }

    @Subscriber
    public void handleWithdrawEvent(final ThreeStringEvent event) {
        if (event != null && mJsObject != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("open_url", event.url == null ? "" : event.url);
                data.put("status", event.title);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            mJsObject.evaluateJs("wx_withdraw_result", data);
        }
    }

    @Subscriber
    public void handleJSCommandArrayEvent(final JsCommandResultEvent event) {
        if (event != null && mJsObject != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("result", event.result);
                data.put("status", event.status);
                data.put("errorCode", event.errorCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            mJsObject.sendCallback(event.callbackId, data);
        }
    }

    @Subscriber
    public void handleCaptureImageEvent(final UploadResultInfo event) {
        if (event != null && mJsObject != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("code", (event.success ? 1 : 0));
                data.put("uri", event.errorMessage);
                if (TextUtils.isEmpty(event.title)) {
                    data.put("localPathList", "");
                } else {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(event.title);
                    data.put("localPathList", jsonArray.toString());
                }
                if (event.code == 1) {
                    data.put("uri", "");
                    handleCarPriceUploadResult(data, event);
                } else {
                    mJsObject.sendCallback(event.content, data);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                mJsObject.sendCallback(event.content, data);
            }
        }
    }

    private void handleCarPriceUploadResult(final JSONObject data, final UploadResultInfo event) {
        // On success, the result is finished on a new thread; a failure is reported to the page at
        // once.
        if (event.success) {
            new Thread(new CryptoImageRunnable(this, data, event)).start();
        } else {
            mJsObject.sendCallback(event.content, data);
        }
    }

    final String getImageThumbnail(String localPath) {
        // Decodes the image scaled to 200 by 150, compresses it as WEBP at quality 50 and returns
        // Base64 text, or "" when decoding fails. The bitmap is recycled once it is compressed.
        // Base64.DEFAULT inserts line breaks in long output.
        Bitmap thumbnailBitmap = BitmapUtils.decodeScaledBitmap(localPath, 200.0f, 150.0f);
        if (thumbnailBitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbnailBitmap.compress(Bitmap.CompressFormat.WEBP, 50, baos);
        thumbnailBitmap.recycle();
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    @Subscriber
    public void handleDetailChangeEvent(final ReportPayload event) {
        if (event != null && event.payload != null && mWebview != null) {
            String cmd = "";
            cmd = cmd + event.payload.toString() + ")";
            WebViewScripts.executeScript(mWebview, cmd);
        }
    }

    @Override
    public void onDomReady() {
    }

    /**
     * Hook for bridge-scheme uris that the bridge does not accept; empty here.
     */
    protected void handleUri(Uri uri, WebView webView) {
    }

    @Override
    public boolean backToSpecPage() {
        if (!StringUtils.isEmpty(mBackSchema)) {
            SchemaRouter.open(getActivity(), mBackSchema, null, null);
            getActivity().finish();
            return true;
        }
        return false;
    }

    public void setOnPageLoadListener(PageLoadListener listener) {
        this.mPageLoadListener = listener;
    }

    /**
     * The script that loads the ad activity-log script (js_actlog_url) into an ad's landing page;
     * null when there is no such url.
     */
    public static String buildActLogScript(String actLogUrl, long adId) {
        // A zero or negative ad id also gives null. JSONObject.quote escapes the url so it cannot
        // end the string literal, and the script does nothing on a page without a head element.
        if (StringUtils.isEmpty(actLogUrl) || adId <= 0) {
            return null;
        }
        return "javascript:(function () {"
                + "var head = document.getElementsByTagName('head')[0];"
                + "if (!head) { return; }"
                + "var script = document.createElement('script');"
                + "script.type = 'text/javascript';"
                + "script.src = " + JSONObject.quote(actLogUrl) + ";"
                + "head.appendChild(script);"
                + "})();";
    }
}

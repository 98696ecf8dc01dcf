/*
 * Hosts a web page in a browser fragment that the AutoEventMonitor service creates, and styles the
 * screen around it from the launching intent's extras. The steps run in a fixed order: onCreate
 * reads the status-bar extras, init reads the other extras, styles the title bar and back button,
 * and passes the page settings to the fragment as arguments. Page scripts then call in through
 * BrowserJsHandler for camera capture, chained image commands, title-bar styling and a
 * Wx-authorized withdrawal. Each of these stores its pending state in a field, and
 * onActivityResult or a network callback later reads that state by request code. Back navigation
 * walks the WebView history before closing the screen.
 */
package com.ss.android.newmedia.activity.browser;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.bytedance.frameworks.registry.ServiceLocator;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.ss.android.AutoEventMonitor;
import com.ss.android.common.event.EventLogger;
import com.ss.android.auto.cropview.CropResult;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.swipe.SwipeHelper;
import com.ss.android.baseframework.helper.titlebar.TitleBar;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.ImageUploader;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.commonlib.CommonLibRegistry;
import com.ss.android.event.pano_stay;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.gson.GsonProvider;
import com.ss.android.gson.GsonResolveException;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.activity.browser.action.BrowserAction;
import com.ss.android.newmedia.activity.browser.action.ChooseImageAction;
import com.ss.android.newmedia.activity.browser.action.CropImageAction;
import com.ss.android.newmedia.activity.browser.action.UploadImageAction;
import com.ss.android.newmedia.app.NightOverlayControl;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.retrofit.IWithdrawServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.theme.ProgressDialog;
import com.ss.android.upload.event.MarkerEvent;
import com.ss.android.upload.event.ThreeStringEvent;
import com.ss.android.withdraw.bridge.WithdrawInfo;
import com.ss.android.hostdepend.weixin.WxCallbacks;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity side of the browser; the fragment is reached only through mBrowserFragmentRef, so every
 * helper first checks that the reference is still set and alive.
 */
public class BrowserActivity extends BaseActivity implements BrowserJsHandler,
    NightOverlayControl, SwipeBackControl, WxCallbacks.AuthResultListener {

    private String mUrl;
    /**
     * Set from the "use_swipe" extra; useSwipe also turns on for swipe modes 1 and 2 even when
     * this is false.
     */
    private boolean mUseSwipe = false;
    private boolean mEnablePullRefresh = false;
    private boolean mHideStatusBar;
    private String mStatusBarColor;
    private String mStatusBarFontColor;

    /**
     * Weak reference to the fragment added in init; it is null until init runs and can clear once
     * the fragment is gone.
     */
    private WeakReference<BrowserHost> mBrowserFragmentRef;
    protected RelativeLayout mRootView;
    TextView mBrowserBackBtn;
    ImageView mCloseAllPageBtn;
    private SwipeOverlayFrameLayout mSwipeOverlay;
    private View mTitleBarShadow;
    protected String mTitle = "";
    /**
     * Swipe mode from the "swipe_mode" extra: 1 allows swiping but not to the right, 2 allows both
     * directions, and 0 leaves swiping to mUseSwipe.
     */
    private int mSwipeMode = 0;
    /**
     * The orientation code handed to requestOrientation, which reads 0, 1 and 2 as its own codes.
     */
    private int mOrientation = 1;
    private View mNightModeOverlay;
    /**
     * When true, back skips the WebView history and closes the screen at once; it is set by the
     * "back_button_disable_history" extra and by the close, down_arrow and back_vr_arrow icon
     * styles.
     */
    private boolean mBackBtnDisableHistory = false;
    private String mBackBtnColor;
    private Bundle mReportBundle;
    /**
     * Timestamps for the stay-time report: set in onResume, read in onPause, and reset to 0 after
     * each pause.
     */
    private long mStartTime;
    private long mEndTime;
    private String mScreenName;
    private String mScreenContext;
    String mBackIconStyle;
    /**
     * Menu entries shown by the title-bar menu; init fills all four defaults, and
     * setBrowserOpBtnVisible replaces the whole list.
     */
    List<OperationButton> mMenuItems;
    boolean mShowCarsClassifyToast;
    /**
     * Bound to the main looper, so the toast runnable below always runs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    Runnable showCarsClassifyToastRunnable = new ShowTipTask(this);
    JSONObject mData;//保存当前Js callback

    ImageUploader mImageUploadHelper;
    /**
     * Target file for the system camera; ensureCaptureImagePath creates it, and the 5002 result
     * either uploads it or deletes it.
     */
    File mCapturedImageFile;
    /**
     * The latest action of each kind; the activity-result handlers read these fields to find the
     * action that launched the picker or cropper. A later command of the same kind overwrites the
     * earlier one.
     */
    private UploadImageAction mUploadImageCommand;
    private ChooseImageAction mChooseImageCommand;
    private CropImageAction mEditImgCommand;

    private String mEnableReport;
    private boolean mHideRightBtn;
    /**
     * Set to null in onDestroy, which makes doWithdrawBusiness return early once the screen is
     * gone.
     */
    private ProgressDialog progressDialog;


    @Override
    public void setDisableNightOverlay() {
        ViewUtils.setViewVisibility(mNightModeOverlay, View.GONE);
    }

    /**
     * Builds the status-bar config from the three status-bar extras. A hidden bar means full
     * screen with color ss. On API 23 and up, "black" text forces dark icons and "white" forces
     * light ones. A visible bar with color "black" or "white" gets sn or su; with no color, or
     * below API 23, it gets su. Another string on API 23 and up sets no color at all.
     */
    @Override
    public ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        if (mHideStatusBar) {
            config.setFullScreen(true).setStatusBarColor(R.color.ss);
        }

        if (!StringUtils.isEmpty(mStatusBarFontColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("black".equals(mStatusBarFontColor)) {
                config.setForceDarkIcons(true);
            } else if ("white".equals(mStatusBarFontColor)) {
                config.setForceDarkIcons(false);
            }
        }

        if (!mHideStatusBar) {
            if (!StringUtils.isEmpty(mStatusBarColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ("black".equals(mStatusBarColor)) {
                    config.setStatusBarColor(R.color.sn);
                } else if ("white".equals(mStatusBarColor)) {
                    config.setStatusBarColor(R.color.su);
                }
            } else {
                config.setStatusBarColor(R.color.su);
            }
        }
        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mHideStatusBar can only be true on API 23 and up, so the later full-screen branches
        // never run on older devices.
        mHideStatusBar = this.getIntent().getBooleanExtra("hide_status_bar", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        mStatusBarColor = this.getIntent().getStringExtra("status_bar_background");
        mStatusBarFontColor = this.getIntent().getStringExtra("status_bar_color");

        // The three status-bar fields are filled before super.onCreate, so they are ready if the
        // base class asks for the status-bar config during creation.
        super.onCreate(savedInstanceState);
        int curSdk = android.os.Build.VERSION.SDK_INT;
        mImageUploadHelper = new ImageUploader();
        // One dialog is built per activity and reused by every withdraw request.
        progressDialog = new ProgressDialog(this);
        String message = "查询中";
        // The literal is never empty, so the message view is always shown with that text.
        if (message.length() > 0) {
            progressDialog.findViewById(R.id.h4).setVisibility(View.VISIBLE);
            TextView messageView = (TextView) progressDialog.findViewById(R.id.h4);
            messageView.setText(message);
            messageView.invalidate();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.ck;
    }

    /**
     * Reads every extra into locals or fields, applies the back-button and title-bar styles, then
     * adds the browser fragment with an argument bundle. An optional entry is copied into that
     * bundle only when it is set.
     */
    @Override
    protected void init() {
        mRootView = (RelativeLayout) findViewById(R.id.ip);
        mBrowserBackBtn = (TextView) findViewById(R.id.m4);
        mBrowserBackBtn.setOnClickListener(mOnClickListener);

        mTitleBarShadow = findViewById(R.id.qa);

        mCloseAllPageBtn = (ImageView) findViewById(R.id.qc);
        mCloseAllPageBtn.setOnClickListener(mOnClickListener);
        mNightModeOverlay = findViewById(R.id.ac);
        mSwipeOverlay = (SwipeOverlayFrameLayout) findViewById(R.id.b_);

        String downloadUrl = null;
        String appName = null;
        String extra = null;
        String logExtra = null;

        String packageName = null;
        String headers = null;
        String backSchema = null;
        String backUrl = null;
        String clickSchemaTtQicheTest = null;

        boolean addCommonParam = true;
        boolean hideBar = false;
        boolean isAppAd = false;
        boolean showTopPrgressBar = false;
        boolean userWebviewTitle = false;
        boolean noHwAcceleration = false;

        String referer = null;
        boolean resumePauseJs = false;
        int appAdFrom = 0;
        long adId = 0;

        String gdLabel = null;
        String gdExtraJson = null;

        String backButtonPosition = null;

        String webViewKey = null;

        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getDataString();
            showTopPrgressBar = intent.getBooleanExtra("show_toolbar", false);
            mUseSwipe = intent.getBooleanExtra("use_swipe", false);
            mEnablePullRefresh = intent.getBooleanExtra("enable_pull_refresh", false);
            mSwipeMode = intent.getIntExtra("swipe_mode", 0);
            referer = intent.getStringExtra("referer");
            addCommonParam = intent.getBooleanExtra("add_common_param", true);
            // The default is LANDSCAPE on large screens and PORTRAIT otherwise; a positive ad_id
            // below overrides both with LANDSCAPE.
            mOrientation = intent.getIntExtra("orientation", OrientationUtils.isLargeScreen() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mScreenName = intent.getStringExtra("screen_name");
            mScreenContext = intent.getStringExtra("screen_context");
            adId = intent.getLongExtra("ad_id", 0);
            if (adId > 0) {
                mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

            packageName = intent.getStringExtra("bundle_app_package_name");
            userWebviewTitle = intent.getBooleanExtra("bundle_user_webview_title", false);
            isAppAd = intent.getBooleanExtra("bundle_is_from_app_ad", false);
            appAdFrom = intent.getIntExtra("bundle_app_ad_from", 0);
            downloadUrl = intent.getStringExtra("bundle_download_url");
            appName = intent.getStringExtra("bundle_download_app_name");
            extra = intent.getStringExtra("bundle_download_app_extra");
            logExtra = intent.getStringExtra("bundle_download_app_log_extra");

            noHwAcceleration = intent.getBooleanExtra("bundle_no_hw_acceleration", false);

            gdLabel = intent.getStringExtra("gd_label");
            mEnableReport = intent.getStringExtra("enable_report");
            gdExtraJson = intent.getStringExtra("gd_ext_json");
            webViewKey = intent.getStringExtra("webview_track_key");

            headers = intent.getStringExtra("wap_headers");
            mHideRightBtn = intent.getBooleanExtra("hide_more", false);

            mBackBtnColor = intent.getStringExtra("back_button_color");
            // An empty color falls back to "black" and an empty icon to "back_arrow", so the style
            // setters always get a known value at startup.
            if (StringUtils.isEmpty(mBackBtnColor)) {
                mBackBtnColor = "black";
            }

            mBackIconStyle = intent.getStringExtra("back_button_icon");
            if (StringUtils.isEmpty(mBackIconStyle)) {
                mBackIconStyle = "back_arrow";
            }

            backButtonPosition = intent.getStringExtra("back_button_position");
            mBackBtnDisableHistory = intent.getBooleanExtra("back_button_disable_history", false);

            // The default comes from isHideBarDefault, so subclasses can hide the bar without the
            // extra.
            hideBar = intent.getBooleanExtra("key_hide_bar", isHideBarDefault());

            mReportBundle = intent.getBundleExtra("report_bundle");

            backSchema = intent.getStringExtra("back_schema");
            backUrl = intent.getStringExtra("backurl");
            clickSchemaTtQicheTest = intent.getStringExtra("click_schema_tt_qiche_test");

            resumePauseJs = intent.getBooleanExtra("enable_resume_pause_js", false);
        }
        // The orientation is requested here, after every override from the extras has been
        // applied.
        this.requestOrientation(mOrientation);
        mMenuItems = new ArrayList<>();
        mMenuItems.add(OperationButton.REFRESH);
        mMenuItems.add(OperationButton.COPYLINK);
        mMenuItems.add(OperationButton.OPEN_WITH_BROWSER);
        mMenuItems.add(OperationButton.SHARE);
        // super.init runs after the menu list exists and before the back button is styled; the
        // icon must be set before the color call below, because the color is applied to whichever
        // icon the button holds at that moment.
        super.init();

        /* 控制后退按钮icon样式
         * 开关key：back_button_icon
         * @see BrowserActivity#setBackBtnIconStyle(String) **/
        setBackBtnIconStyle(mBackIconStyle);

        /* 控制后退按钮icon颜色
         * 开关key：back_button_color
         * @see BrowserActivity#setBackBtnColorStyle(String)**/
        setBackBtnColorStyle(mBackBtnColor);

        /* 控制后退按钮位置
         * 开关key：back_button_position
         * @see BrowserActivity#setBackBtnPositionStyle(String) */
        setBackBtnPositionStyle(backButtonPosition);


        // A hidden status bar forces the hidden title-bar layout below it.
        TitleBar titleBar = getTitleBar();

        // In full screen the back button would sit under the status bar, so its top margin is set
        // to the bar's height.
        if (mHideStatusBar) {
            ImmersiveStatusBar immersedStatusBar = getStatusBar().getStatusBarManager();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBrowserBackBtn
                .getLayoutParams();
            lp.topMargin = immersedStatusBar.getStatusBarHeight();
            mBrowserBackBtn.requestLayout();

            hideBar = true;
        }
        // Hiding the bar keeps its container but clears its title, right button and shadow, and
        // rule 0 removes the BELOW anchor so the swipe overlay starts at the top of the root.
        if (hideBar) {
            View container = titleBar.getContainer();
            container.setBackgroundResource(R.drawable.sy);
            ViewUtils.setViewVisibility(titleBar.getTitleView(), View.GONE);
            ViewUtils.setViewVisibility(titleBar.getRightButton(), View.GONE);
            ViewUtils.setViewVisibility(mTitleBarShadow, View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSwipeOverlay.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, 0);
        }

        // A missing or empty "title" extra falls back to string z_.
        String title = null;
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.z_);
        }
        mTitle = title;
        // The title text goes on the title bar's right button, while the title view only gets the
        // shared click listener.
        titleBar.getRightButton().setText(title);
        titleBar.getTitleView().setOnClickListener(mOnClickListener);

        Bundle args = new Bundle();
        args.putString("bundle_url", mUrl);
        args.putBoolean("show_toolbar", showTopPrgressBar);
        args.putBoolean("bundle_user_webview_title", userWebviewTitle);
        args.putBoolean("add_common_param", addCommonParam);

        if (!StringUtils.isEmpty(webViewKey)) {
            args.putString("webview_track_key", webViewKey);
        }

        if (!StringUtils.isEmpty(referer)) {
            args.putString("referer", referer);
        }

        if (adId > 0) {
            args.putLong("ad_id", adId);
        }

        if (!StringUtils.isEmpty(packageName)) {
            args.putString("package_name", packageName);
        }

        if (noHwAcceleration) {
            args.putBoolean("bundle_no_hw_acceleration", noHwAcceleration);
        }

        if (!StringUtils.isEmpty(gdLabel)) {
            args.putString("gd_label", gdLabel);
        }

        if (!StringUtils.isEmpty(gdExtraJson)) {
            args.putString("gd_ext_json", gdExtraJson);
        }

        if (!StringUtils.isEmpty(logExtra))
            args.putString("bundle_download_app_log_extra", logExtra);

        // The download fields go to the fragment only together and only for an app ad with a
        // download URL; log_extra is copied on its own above.
        if (isAppAd && !StringUtils.isEmpty(downloadUrl)) {
            args.putString("bundle_download_url", downloadUrl);
            args.putString("bundle_download_app_name", appName);
            args.putBoolean("bundle_is_from_app_ad", isAppAd);
            args.putInt("bundle_app_ad_from", appAdFrom);
            args.putString("bundle_download_app_extra", extra);
        }

        if (!StringUtils.isEmpty(headers)) {
            args.putString("wap_headers", headers);
        }

        if (!StringUtils.isEmpty(backSchema)) {
            args.putString("back_schema", backSchema);
        }

        if (!StringUtils.isEmpty(backUrl)) {
            args.putString("backurl", backUrl);
        }

        if (!StringUtils.isEmpty(clickSchemaTtQicheTest)) {
            args.putString("click_schema_tt_qiche_test", clickSchemaTtQicheTest);
        }
        if (!StringUtils.isEmpty(mEnableReport)) {
            args.putString("enable_report", mEnableReport);
        }

        if (resumePauseJs) {
            args.putBoolean("enable_resume_pause_js", true);
        }

        if (mEnablePullRefresh) {
            args.putBoolean("enable_pull_refresh", true);
        }

        // getBrowserFragment returns null when no AutoEventMonitor service is registered; the
        // calls below assume that a fragment exists.
        BrowserHost fragment = getBrowserFragment();
        mBrowserFragmentRef = new WeakReference<>(fragment);

        fragment.setFinishOnDownload(true);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only a BrowserHost that is a Fragment can be attached; the tag decides whether to add a
        // new fragment into m3 or replace one already there, for example after recreation.
        if (fragment instanceof Fragment) {
            Fragment browserFragment = (Fragment) fragment;
            browserFragment.setArguments(args);
            if (fm.findFragmentByTag("browser_fragment_tag") == null) {
                ft.add(R.id.m3, browserFragment, "browser_fragment_tag");
            } else {
                ft.replace(R.id.m3, browserFragment, "browser_fragment_tag");
            }
        }
        ft.commit();

        // Parses gd_ext_json; if it is missing or not valid JSON, an empty object is used instead,
        // so the event is still logged with gd_label added.
        if (!StringUtils.isEmpty(gdLabel)) {
            JSONObject jsonObj = null;
            if (!StringUtils.isEmpty(gdExtraJson)) {
                try {
                    jsonObj = new JSONObject(gdExtraJson);
                } catch (Exception e) {
                    jsonObj = null;
                }
            }

            // Tag wap_stat, label wap_enter; the page's gd_label goes with its gd_ext_json.
            if (jsonObj == null) {
                jsonObj = new JSONObject();
            }
            try {
                jsonObj.put("gd_label", gdLabel);
            } catch (Exception ignored) {
            }
            EventLogger.logEventWithExtra(getApplicationContext(), "wap_stat", "wap_enter", 0, 0, jsonObj);

        }

        // INVISIBLE rather than GONE keeps the title view's space in the bar.
        if (mHideRightBtn) {
            titleBar.getTitleView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps 0 to the user's orientation, 1 to portrait and 2 to landscape; any other value also
     * gives the user's orientation.
     */
    public void requestOrientation(int orientation) {
        switch (orientation) {
            case 0: {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
            break;
            case 1:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                break;
        }
    }

    /**
     * Picks a source code from the "data_page_from" extra: "concern_car_info" gives 2,
     * "concern_car_banner" gives 3, and anything else, or no intent, gives 1. The service builds
     * the fragment from that code.
     */
    protected BrowserHost getBrowserFragment() {
        AutoEventMonitor monitor = ServiceLocator.getService(AutoEventMonitor.class);

        int source = 1;
        Intent intent = getIntent();
        if (intent != null) {
            String pageFrom = intent.getStringExtra("data_page_from");
            if ("concern_car_info".equals(pageFrom)) {
                source = 2;
            } else if ("concern_car_banner".equals(pageFrom)) {
                source = 3;
            } else {
                source = 1;
            }
        }
        if (monitor != null) {
            return monitor.createBrowserFragment(source);
        }
        return null;
    }

    /**
     * Share, opening in a browser and the ready check are only passed on when the fragment
     * implements WebShareCallback; otherwise share does nothing.
     */
    final void handleShare() {
        BrowserHost fragment = mBrowserFragmentRef != null ? mBrowserFragmentRef.get() : null;
        if (fragment instanceof BrowserActivity.WebShareCallback) {
            ((WebShareCallback) fragment).shareWeb();
        }
    }

    /**
     * Without a WebShareCallback fragment, the URL goes to a plain ACTION_VIEW intent. If no app
     * can handle it, the exception is printed and nothing else happens.
     */
    final void startWebBrowser(String url) {
        if (StringUtils.isEmpty(url)) return;
        BrowserHost fragment = mBrowserFragmentRef != null ? mBrowserFragmentRef.get() : null;
        if (fragment instanceof WebShareCallback) {
            ((WebShareCallback) fragment).startWebBrowser(url);
        } else {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * False when the fragment is gone or does not implement WebShareCallback.
     */
    final boolean isWebShareContentReady() {
        BrowserHost fragment = mBrowserFragmentRef != null ? mBrowserFragmentRef.get() : null;
        return fragment instanceof WebShareCallback && ((WebShareCallback) fragment).isShareContentReady();
    }

    /**
     * Skips the refresh when the fragment is gone or reports itself inactive.
     */
    final void refreshWebBrowser() {
        BrowserHost fragment = mBrowserFragmentRef != null ? mBrowserFragmentRef.get() : null;
        if (fragment == null || !fragment.isActive()) return;
        fragment.refreshWeb();
    }

    /**
     * Copies with an empty clip label, then shows the copied toast; an empty URL does nothing.
     */
    final void copyLink(String url) {
        if (StringUtils.isEmpty(url)) return;
        com.bytedance.common.utility.clipboard.ClipboardUtils.setText(this, "", url);
        showToast(R.drawable.l_, R.string.a0y);
    }

    void showToast(int drawableId, int stringId) {
        ViewUtils.displayToast(this, drawableId, stringId);
    }

    /**
     * Examples: mode 1 gives swiping with right-swipe off; mode 2 gives both directions; mode 0
     * with use_swipe false gives no swiping.
     */
    @Override
    public boolean useSwipe() {
        return mUseSwipe || mSwipeMode == 1 || mSwipeMode == 2;
    }

    @Override
    public boolean useSwipeRight() {
        return mSwipeMode != 1;
    }

    @Override
    public void disableSwipeBack() {
        SwipeHelper swipe = getSwipe();
        if (swipe != null)
            swipe.setSwipeEnabled(false);
    }

    @Override
    public void enableSwipeBack() {
        SwipeHelper swipe = getSwipe();
        if (swipe != null)
            swipe.setSwipeEnabled(true);
    }

    /**
     * Returns null when the fragment is gone or inactive, which makes onBackPressed skip history
     * and close the screen.
     */
    protected WebView getWebView() {
        BrowserHost fragment = mBrowserFragmentRef != null ? mBrowserFragmentRef.get() : null;
        if (fragment != null && fragment.isActive()) {
            return fragment.getWebView();
        } else {
            return null;
        }
    }

    /**
     * The fragment can consume back through backToSpecPage; otherwise the screen finishes.
     */
    @Override
    public void onBackBtnClick() {
        if (mBrowserFragmentRef != null && mBrowserFragmentRef.get() != null
            && mBrowserFragmentRef.get().backToSpecPage()) {
            return;
        }
        finish();
        // When this activity is the root of its task, the app's launch intent is started with
        // "quick_launch", so finishing does not leave the task empty.
        if (this.isTaskRoot()) {
            Intent intent = PackageUtils.getLaunchIntent(this, this.getPackageName());
            intent.putExtra("quick_launch", true);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // With history disabled, back always goes straight to onBackBtnClick, even if the page
        // could go back.
        if (mBackBtnDisableHistory) {
            onBackBtnClick();
            return;
        }

        WebView webView = getWebView();

        // While the close-all button is hidden, a ShowCloseButtonTask is posted 300 ms later with
        // the current WebView, before any history step happens.
        if (mCloseAllPageBtn.getVisibility() != View.VISIBLE) {
            mCloseAllPageBtn.postDelayed(new ShowCloseButtonTask(this, webView), 300L);
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackBtnClick();
        }
    }

    /**
     * One listener instance is shared by the back button, the close-all button and the title view.
     */
    private View.OnClickListener mOnClickListener = new BrowserClickListener(this);

    /**
     * Tints the back button's left compound drawable and the close-all image: "white" uses color
     * nu, "black" uses od, and other strings leave the tint unchanged. The back drawable is
     * mutated first, so the tint does not reach other users of the same resource.
     */
    @Override
    public void setBackBtnColorStyle(String color) {
        if (StringUtils.isEmpty(color)) {
            return;
        }

        //0：left
        //1: top
        //2：right
        //3: bottom
        Drawable drawable = mBrowserBackBtn.getCompoundDrawables()[0];

        // Setting the drawable back makes the button redraw with the tint.
        if (drawable != null) {
            if ("white".equals(color)) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.nu), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(color)) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.od), PorterDuff.Mode.SRC_IN);
            }

            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        Drawable drawable1 = mCloseAllPageBtn.getDrawable();
        if (drawable1 != null) {
            if ("white".equals(color)) {
                drawable1.setColorFilter(getResources().getColor(R.color.nu), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(color)) {
                drawable1.setColorFilter(getResources().getColor(R.color.od), PorterDuff.Mode.SRC_IN);
            }
            mCloseAllPageBtn.setImageDrawable(drawable1);
        }

        // The last requested color is kept, even when neither drawable was present.
        mBackBtnColor = color;
    }

    /**
     * back_arrow only swaps the icon. close, down_arrow and back_vr_arrow also disable history and
     * hide close-all, so back then closes the screen in one step. An unknown string keeps the
     * current icon.
     */
    @Override
    public void setBackBtnIconStyle(String icon) {
        if (StringUtils.isEmpty(icon)) {
            return;
        }

        if ("back_arrow".equals(icon)) {
            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iu, 0, 0, 0);
        } else if ("close".equals(icon)) {
            // The close icon, tinted with the title bar's icon color.
            Drawable closeIcon = getResources().getDrawable(R.drawable.iy).mutate();
            // The drawable was mutated above, so this tint stays on this copy of the icon.
            closeIcon.setColorFilter(getResources().getColor(R.color.b_), android.graphics.PorterDuff.Mode.SRC_IN);
            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(closeIcon, null, null, null);
            this.setIsDisableHistory(true);
            ViewUtils.setViewVisibility(mCloseAllPageBtn, View.GONE);
        } else if ("down_arrow".equals(icon)) {
            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ha, 0, 0, 0);
            this.setIsDisableHistory(true);
            ViewUtils.setViewVisibility(mCloseAllPageBtn, View.GONE);
        } else if ("back_vr_arrow".equals(icon)) {
            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a87, 0, 0, 0);
            this.setIsDisableHistory(true);
            ViewUtils.setViewVisibility(mCloseAllPageBtn, View.GONE);
        }
    }

    @Override
    public void setBackBtnPositionStyle(String position) {
        if (StringUtils.isEmpty(position)) {
            return;
        }

        // Each corner sets its two parent-align rules and clears the opposite two, so moving the
        // button again never leaves conflicting anchors. An unknown position keeps the current
        // rules.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBrowserBackBtn
            .getLayoutParams();
        if ("top_left".equals(position)) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("top_right".equals(position)) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("bottom_left".equals(position)) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        } else if ("bottom_right".equals(position)) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        mBrowserBackBtn.setLayoutParams(lp);
    }

    /**
     * Only has an effect in full-screen mode, where the page controls the icon color itself.
     */
    @Override
    public void setStatusBarFontColor(boolean dartFont) {
        if (mHideStatusBar) ImmersiveStatusBar.applyDarkStatusIcons(getWindow(), dartFont);
    }

    @Override
    public void setIsDisableHistory(boolean disableHistory) {
        mBackBtnDisableHistory = disableHistory;
    }

    /**
     * The payload is stored before the permission request, because the camera result (5002)
     * uploads the picture against mData.
     */
    @Override
    public void takePicture(JSONObject object) {
        mData = object;
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        com.ss.android.permission.PermissionManager.getInstance().requestPermissions(this, permissions, new CaptureImagePermission(this));
    }

    /**
     * "car_price" opens the camera with request 5007, its sub_from and flag true, and the result
     * goes to handleInvoiceCamera. Any other source uses 5006 with an empty sub_from, and the
     * result goes to handleAppCamera. A null payload does nothing.
     */
    @Override
    public void takeAppPicture(JSONObject object) {
        mData = object;
        if (mData == null) {
            return;
        }
        String from = mData.optString("from", "");

        if ("car_price".equals(from)) {
            String subFrom = mData.optString("sub_from", "");
            SchemaRouter.openCamera(this, 5007, object.toString(), subFrom,true);
        } else {
            SchemaRouter.openCamera(this, 5006, object.toString(), "",false);
        }
    }

    /**
     * Called by the Wx auth helper after startWXAuth. A failure only shows a toast; a success uses
     * the withdraw info stored earlier, so startWXAuth must come first.
     */
    @Override
    public void onWXAuthorizeResult(boolean success, String code) {
        if (!success) {
            ToastUtils.showToastText(this, "微信授权失败");
        } else {
            if (mWithdrawInfo != null) {
                doWithdrawBusiness(code, mWithdrawInfo.withdrawId);
            }
        }
    }

    private void doWithdrawBusiness(String code, String id) {
        // Returns early after onDestroy, when the dialog is null, and while a request is already
        // showing the dialog, so repeated callbacks cannot start a second request.
        if (progressDialog == null || progressDialog.isShowing()) {
            return;
        }
        // The request is bound through disposableOnDestroy(), and its Disposable is kept so that
        // dismissing the dialog can cancel it.
        final Disposable d =
            RetrofitFactory.createService(IWithdrawServices.class)
                .doWithdraw(id, "WX", code).compose(RxSchedulers.applySchedulers())
                .as(disposableOnDestroy()).subscribe(bean -> {
                        // The response data is parsed as JSON and its "url" string is posted back
                        // to the page's callbackId with "success".
                        if (bean != null && mWithdrawInfo != null) {
                            JsonObject jsonObject =
                                GsonProvider.getGson().fromJson(bean.getDataSource(), JsonObject.class);
                            String url = jsonObject.get("url").getAsString();
                            EventBus.post(new ThreeStringEvent(mWithdrawInfo.callbackId, "success", url));
                        }
                        progressDialog.dismiss();
                    }
                    , error -> {
                        // On error, the message of a GsonResolveException is shown when it has
                        // one, and the page always receives "fail" with an empty URL.
                        progressDialog.dismiss();
                        if (error instanceof GsonResolveException) {
                            GsonResolveException gsonResolveException = (GsonResolveException) error;
                            if (!TextUtils.isEmpty(gsonResolveException.getErrorMsg())) {
                                ToastUtils.showToastText(MainProcessApp.getAppContext(), gsonResolveException.getErrorMsg());
                            }
                        }
                        if (mWithdrawInfo != null) {
                            EventBus.post(new ThreeStringEvent(mWithdrawInfo.callbackId, "fail", ""));
                        }
                    }
                );
        // Any dismissal, by the user or by the callbacks above, disposes the request, so closing
        // the dialog stops the call.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                d.dispose();
            }
        });
        progressDialog.show();
    }

    /**
     * Links the parsed actions into a chain in which each action's parent is the next one, then
     * executes only the first. For [choose, edit, upload], choose's parent is edit and edit's
     * parent is upload, and each later step is started from an activity-result handler.
     */
    @Override
    public void doCommandCollection(JSONObject object) {
        // A parse failure, including an empty or missing command_array, leaves the list null, so
        // only the error toast appears.
        List<BrowserAction> commandList = null;
        try {
            commandList = getCommandList(object);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ToastUtils.showToastText(getApplicationContext(), "指令合集解析错误");
        }
        if (commandList != null && commandList.size() != 0) {
            if (commandList.size() > 1) {
                for (int i = 0; i < commandList.size() - 1; i++) {
                    commandList.get(i).setParent(commandList.get(i + 1));
                }
            }
            commandList.get(0).execute(this);
        }
    }

    /**
     * Every action shares the top-level callback_id. Unknown command types are skipped, and only
     * the last kept action is marked reportable. If no action is kept, reading the last element
     * throws, and doCommandCollection catches it.
     */
    private List<BrowserAction> getCommandList(JSONObject object) throws Exception {

        JSONArray jsonArray = object.optJSONArray("command_array");
        String callBackId = object.optString("callback_id");
        List<BrowserAction> commandList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject commandObject = jsonArray.getJSONObject(i);
            String type = commandObject.optString("command_type");
            BrowserAction command = null;
            switch (type) {
                case "choose_img": {
                    int count = commandObject.optInt("select_count");
                    // The select_count defaults to 0 when it is missing.
                    mChooseImageCommand = new ChooseImageAction(callBackId, false, count);
                    command = mChooseImageCommand;
                    break;
                }

                case "upload_img": {
                    mUploadImageCommand = UploadImageAction.fromJson(callBackId, commandObject);
                    command = mUploadImageCommand;
                    break;
                }
                case "edit_img": {
                    String imagePath = commandObject.optString("localPath");
                    int widthRatio = commandObject.optInt("width");
                    int heightRatio = commandObject.optInt("height");
                    // The width and height ratios default to 0 when missing; a later choose_img
                    // result can replace localPath.
                    mEditImgCommand = new CropImageAction(callBackId, false, imagePath, widthRatio, heightRatio);
                    command = mEditImgCommand;
                    break;
                }
                default: {
                    break;
                }
            }
            if (command != null) {
                commandList.add(command);
            }
        }
        BrowserAction lastAction = commandList.get(commandList.size() - 1);
        lastAction.reportable = true;
        return commandList;
    }

    /**
     * These three entry points store the action in its field before executing it, so the matching
     * activity result (5004 or 5005) can find it.
     */
    @Override
    public void chooseImage(ChooseImageAction command) {
        mChooseImageCommand = command;
        mChooseImageCommand.execute(this);
    }

    @Override
    public void editImage(CropImageAction command) {
        mEditImgCommand = command;
        mEditImgCommand.execute(this);
    }

    @Override
    public void uploadImage(UploadImageAction command) {
        mUploadImageCommand = command;
        mUploadImageCommand.execute(this);
    }

    private WithdrawInfo mWithdrawInfo;

    /**
     * The info is stored for onWXAuthorizeResult, which needs its withdrawId and callbackId.
     */
    @Override
    public void startWXAuth(WithdrawInfo info) {
        mWithdrawInfo = info;
        CommonLibRegistry.getImageService().getWxAuthHelper().authorize(this);
    }

    /**
     * Resets the login state, then closes the browser.
     */
    @Override
    public void clearUserData() {
        com.ss.android.account.SpipeData.getInstance().resetLoginState(true, false);
        this.finish();
    }

    /**
     * Only works when external storage is mounted; otherwise mCapturedImageFile keeps its previous
     * value. The file is cache/image/<current millis>.jpg, and the folder is created if needed.
     */
    final void ensureCaptureImagePath() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File photoDir = new File(getApplicationContext().getExternalCacheDir(), "image");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            mCapturedImageFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
            if (!mCapturedImageFile.exists()) {
                try {
                    mCapturedImageFile.createNewFile();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    @Override
    public void setBrowserOpBtnVisible(List<OperationButton> buttons) {
        mMenuItems = buttons;
    }

    /**
     * Handles taps on the entries listed in mMenuItems.
     */
    PopupMenu.OnMenuItemClickListener mMenuItemClickListener = new MenuItemListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a resume at 1000 ms and a pause at 6000 ms report a stay of 5000 ms.
        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEndTime = System.currentTimeMillis();
        // mStartTime is 0 when no resume came before this pause, so no report is sent; it is then
        // reset for the next cycle.
        if (mStartTime != 0) {
            doStayTimeReport();
        }
        mStartTime = 0L;
    }

    /**
     * Routes results by request code: 5001 posts a MarkerEvent, 5002 is the system camera, 5004
     * and 5005 are the picker and cropper of a command chain, and 5006 and 5007 are the in-app
     * camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5001) {
            EventBus.post(new MarkerEvent());
        } else if (requestCode == 5002) {
            /*从相机页面返回*/
            if (mShowCarsClassifyToast) {
                // Any pending car-classification tip is cancelled when the camera returns.
                mHandler.removeCallbacks(showCarsClassifyToastRunnable);
                ToastUtils.cancelToast();
                mShowCarsClassifyToast = false;
            }

            // The upload needs RESULT_OK, a target file and the stored JS payload; if any of them
            // is missing, the empty capture file is deleted and the screen goes back.
            boolean success = false;
            if (resultCode == Activity.RESULT_OK && null != mCapturedImageFile && mData != null) {
                success = true;
            }

            if (success) {
                mImageUploadHelper.uploadImageToHost(this, mCapturedImageFile.getAbsolutePath(), mData);
            } else {
                if (mCapturedImageFile != null && mCapturedImageFile.exists()) {
                    mCapturedImageFile.delete();
                }
                onBackPressed();
            }
        } else if (requestCode == 5004) {
            handleChooseImageActivityResult(data);
        } else if (requestCode == 5005) {
            handleEditImageActivityResult(data);
        } else if (requestCode == 5006) {
            handleAppCamera(resultCode, data);
        } else if (requestCode == 5007) {
            handleInvoiceCamera(resultCode, data);
        }

    }

    /**
     * A failed or cancelled capture goes back through onBackPressed; a successful one uploads the
     * path from "img_url" against mData.
     */
    private void handleAppCamera(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            LogHelper.logDebug("camera", "handleAppCamera.img_url =" + data.getStringExtra("img_url"));
            mImageUploadHelper.uploadImage(this, data.getStringExtra("img_url"), mData);
        } else {
            LogHelper.logDebug("camera", "handleAppCamera.fail");
            onBackPressed();
        }
    }

    /**
     * A non-OK result is ignored, with no back navigation, unlike handleAppCamera.
     */
    private void handleInvoiceCamera(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mImageUploadHelper.uploadImageBatch(this, data.getStringExtra("img_url"), mData);
        }
    }

    /**
     * The cropper's result code decides the outcome: 2 or no result is reported as fail with code
     * 2, 3 is a user cancel with code 1, and anything else is a success.
     */
    private void handleEditImageActivityResult(Intent data) {
        if (mEditImgCommand == null) {
            ToastUtils.showToastText(getApplicationContext(), "裁切图片内部错误");
            return;
        }
        if (data != null && data.getExtras() != null) {
            CropResult result = (CropResult) data.getExtras().get("key_crop_result");
            if (result == null || result.result == 2) {
                // reportable is set so this failure is reported even when the crop step is not the
                // last in the chain.
                mEditImgCommand.reportable = true;
                BrowserAction.report(mEditImgCommand, "fail", "裁切图片内部错误",
                    2);
                ToastUtils.showToastText(getApplicationContext(), "裁切图片内部错误");
                return;
            } else if (result.result == 3) {
                mEditImgCommand.reportable = true;
                BrowserAction.report(mEditImgCommand, "fail", "用户取消",
                    1);
                return;
            }

            // On success, the next action in the chain runs first; an upload parent gets a
            // one-element list holding the cropped path.
            if (mEditImgCommand.getParent() != null) {
                if (mEditImgCommand.getParent() instanceof UploadImageAction) {
                    UploadImageAction uploadImageAction = (UploadImageAction) mEditImgCommand.getParent();
                    ArrayList<String> localPaths = new ArrayList<String>();
                    localPaths.add(result.localPath);
                    uploadImageAction.localPaths = localPaths;
                }
                mEditImgCommand.getParent().execute(this);
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("localPath", result.localPath);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The success report carries the cropped file as {"localPath": ...}.
            BrowserAction.report(mEditImgCommand, "success", jsonObject.toString(), 0);

        } else {
            // No result data is treated as a user cancel.
            mEditImgCommand.reportable = true;
            BrowserAction.report(mEditImgCommand, "fail", "用户取消",
                1);
        }
    }

    /**
     * The picker returns its paths in "extra_images"; without that extra the result is reported as
     * an internal failure with code 2.
     */
    private void handleChooseImageActivityResult(Intent data) {
        if (mChooseImageCommand == null) {
            ToastUtils.showToastText(getApplicationContext(), "裁切图片内部错误");
            return;
        }
        if (data != null && data.getExtras() != null) {
            Object imagesExtra = data.getExtras().get("extra_images");
            ArrayList<String> images = null;
            if (imagesExtra == null) {
                mChooseImageCommand.reportable = true;
                BrowserAction.report(mChooseImageCommand, "fail",
                    "选择图片内部错误", 2);
                return;
            } else {
                images = (ArrayList<String>) imagesExtra;
            }
            // A crop parent gets only the first chosen image, and an upload parent gets the whole
            // list; then the parent runs.
            if (mChooseImageCommand.getParent() != null) {
                if (mChooseImageCommand.getParent() instanceof CropImageAction) {
                    CropImageAction input = (CropImageAction) mChooseImageCommand.getParent();
                    String image = images.get(0);
                    String realImage = image.startsWith("file://") ? image : "file://" + image;
                    input.imagePath = realImage;
                } else if (mChooseImageCommand.getParent() instanceof UploadImageAction) {
                    UploadImageAction imageAction = (UploadImageAction) mChooseImageCommand.getParent();
                    imageAction.localPaths = images;
                }
                mChooseImageCommand.getParent().execute(this);
            }

            // The success report lists every chosen path under "local_path_list".
            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                for (String image : images) {
                    jsonArray.put(image);
                }
                jsonObject.put("local_path_list", jsonArray);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            BrowserAction.report(mChooseImageCommand, "success", jsonObject.toString(), 0);

        } else {
            mChooseImageCommand.reportable = true;
            BrowserAction.report(mChooseImageCommand, "fail", "用户取消",
                1);
        }
    }

    /**
     * Only a report bundle tagged "InteriorVRHeader" sends a stay event, with the series id and
     * name, the elapsed milliseconds and the page URL.
     */
    private void doStayTimeReport() {
        if (mReportBundle == null) {
            return;
        }
        String tag = mReportBundle.getString("tag");
        if ("InteriorVRHeader".equals(tag)) {
            String seriesId = mReportBundle.getString("car_series_id");
            String seriesName = mReportBundle.getString("car_series_name");
            String url = mUrl;
            pano_stay.doReport(seriesId, seriesName, (mEndTime - mStartTime), url);
        }
    }

    /**
     * Releases the Wx auth helper and drops the dialog, so later withdraw callbacks stop at the
     * null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonLibRegistry.getImageService().getWxAuthHelper().release();
        progressDialog = null;
    }

    /**
     * The swipe overlay b_ is the only view listed for pad adaptation.
     */
    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.b_};
    }

    /**
     * Default for the "key_hide_bar" extra; subclasses override it to hide the title bar when the
     * extra is absent.
     */
    protected boolean isHideBarDefault() {
        return false;
    }

    /**
     * Implemented by browser fragments that handle share, open-in-browser and share readiness
     * themselves; without it the activity opens URLs with ACTION_VIEW and ignores share.
     */
    public interface WebShareCallback {
        boolean isShareContentReady();

        void shareWeb();

        void startWebBrowser(String url);
    }


    /**
     * 显示的控件,
     * 每个枚举值包含: 资源id, 标识符, 文案
     */
    public enum OperationButton {
        /**
         * Each entry holds a view id, a key and a title string; the order of the four defaults in
         * init is the order of the menu.
         */
        REFRESH(R.id.aro, "refresh", R.string.fp),
        COPYLINK(R.id.bce, "copylink", R.string.fn),
        OPEN_WITH_BROWSER(R.id.bcf, "openwithbrowser", R.string.fo),
        SHARE(R.id.bcg, "share", R.string.fq);

        /*资源id*/
        public int mId;
        /**
         * Plain-text key of the entry, such as "copylink".
         */
        public String mKey;
        /*文案*/
        public int mTitleRes;

        OperationButton(int id, String key, int titleRes) {
            mId = id;
            mKey = key;
            mTitleRes = titleRes;
        }
    }
}

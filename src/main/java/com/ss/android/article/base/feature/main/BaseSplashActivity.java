/*
 * Runs the launch screen. onCreate records launch timing and inflates the layout, doInit sets up
 * app services and the splash ad factory, and checkNeedShowSplashAd builds an ad view that
 * showSplashAd then attaches inside a stub inflated on first use. The exit paths end in
 * goMainActivity: it is called directly when the ad ends or on a later resume, or reached through
 * message 100 posted to the weak handler when an ad click cannot be opened. mAlive, and the
 * removal of pending messages in onDestroy, stop that message from acting on a destroyed activity.
 */
package com.ss.android.article.base.feature.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import com.bytedance.article.common.callback.AppVisibility;
import com.bytedance.article.common.monitor.AppLaunchTimer;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.ss.android.ad.splash.SplashAdData;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.SplashAdViewFactory;
import com.ss.android.ad.splash.core.model.SplashAdShareInfo;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.article.base.feature.feed.motorcar.MotorCarFeedCache;
import com.ss.android.article.base.feature.splash.SplashAdManager;
import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.newmedia.activity.MainActivityBase;

public class BaseSplashActivity extends MainActivityBase implements WeakHandlerCallback {
    /**
     * Cleared in onDestroy; once it is false, handleMsg ignores any message that arrives. It is
     * volatile, so a change made on one thread is seen on others.
     */
    protected volatile boolean mAlive = true;
    protected Handler mHandler = null;
    private final int MSG_WHAT_GO_MAIN = 100;
    protected ViewGroup mSplashRootView;
    protected ViewStub mViewStubSplash;
    protected ViewStub mViewStubMain;
    private boolean mViewUpdate = false;
    /**
     * Set by the splash ad click callback; the next onResume calls goMainActivity and clears it.
     */
    boolean mDirectlyGoMain;
    /**
     * Filled by initSplashAdNative during doInit; until then checkNeedShowSplashAd returns false.
     */
    private SplashAdViewFactory mSplashAdNative;
    /**
     * Built by checkNeedShowSplashAd and attached by showSplashAd, so showSplashAd needs that
     * check to have returned true first.
     */
    private View mSplashAdView;

    /**
     * Acts only on the go-main message delivered through the WeakHandler made in onCreate.
     */
    public void handleMsg(Message msg) {
        if (!this.mAlive) {
            return;
        }
        if (msg.what == MSG_WHAT_GO_MAIN) {
            goMainActivity();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.mHandler != null) {
            this.mHandler.removeMessages(MSG_WHAT_GO_MAIN);
        }
        this.mAlive = false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        AppLaunchTimer.setFirstFrameTime(System.currentTimeMillis());
        AppLaunchTimer.setSplashDuration(System.currentTimeMillis());
        // A saved time less than 3000 ms old makes the app start time count as the last activity
        // time; with no saved time (zero or less), setInBackground(true) is called instead.
        if (AppLaunchTimer.getLastSaveTime() > 0) {
            if (System.currentTimeMillis() - AppLaunchTimer.getLastSaveTime() < 3000) {
                AppLaunchTimer.setLastActivityTime(AppLaunchTimer.getAppStartTime());
            }
        } else {
            AppLaunchTimer.setInBackground(true);
        }
        AppLaunchTimer.setActivityDuration(System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        try {
            // Inflation through the application context is tried first; if it throws, the layout
            // is set by resource id.
            setContentView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.i2, null));
        } catch (Exception e) {
            setContentView(R.layout.i2);
        }
        this.mAlive = true;
        mFirstResume = true;
        mJumped = false;

        // When this activity is not the task root, it finishes unless the intent carries
        // finish_enable set to true; in that case the navigator is reset and records this class as
        // the launch activity.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent == null || !intent.getBooleanExtra("finish_enable", false)) {
                finish();
            } else {
                ActivityNavigator.init();
                ActivityNavigator.setLaunchActivity(getClass().getSimpleName());
            }
        }
        this.mHandler = new WeakHandler(this);
        this.mCurrentStatus = 1;

        initViews();
    }

    protected void initViews() {
        this.mViewStubMain = (ViewStub) findViewById(R.id.a5j);
        this.mViewStubSplash = (ViewStub) findViewById(R.id.a5i);
    }

    /**
     * Large screens never show the splash ad. A non-null view from the factory means an ad is
     * ready, and that view is kept for showSplashAd.
     */
    protected boolean checkNeedShowSplashAd() {
        if (OrientationUtils.isLargeScreen()) {
            return false;
        }
        if (mSplashAdNative == null) {
            return false;
        }
        mSplashAdView = mSplashAdNative.createSplashAdView(getBaseContext());
        return mSplashAdView != null;
    }

    protected long getSplashSyncRequestTime() {
        SplashAdData splashAdData = SplashAdManager.getSplashManager(getApplicationContext());
        if (splashAdData != null) {
            return splashAdData.getSyncRequestTime();
        }
        return super.getSplashSyncRequestTime();
    }

    public void showSplashAd() {
        if (mSplashRootView == null) {
            mViewStubSplash.inflate();
            mSplashRootView = (ViewGroup) findViewById(R.id.zv);
        }
        if (mSplashAdView != null) {
            // A view can have only one parent, so the ad view is detached from any earlier
            // container before it is added here.
            if (mSplashAdView.getParent() != null) {
                ((ViewGroup) mSplashAdView.getParent()).removeView(mSplashAdView);
            }
        }
        mSplashRootView.addView(mSplashAdView);
        // Status 2 replaces the 1 set in onCreate once the ad view is attached.
        this.mCurrentStatus = 2;
        reportCustomOpenActionEvent(MainActivityBase.EVENT_ACTION_ADD_AD_VIEW);
    }

    public void goMainActivity() {
        // Clears full-screen mode and, on Lollipop and later, lets the window draw the system bar
        // backgrounds before the splash views are dropped.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Dropping the pending go-main message keeps this from running a second time from the handler.
        this.mHandler.removeMessages(MSG_WHAT_GO_MAIN);
        if (this.mSplashRootView != null) {
            this.mSplashRootView.removeAllViews();
        }
    }

    protected boolean quickLaunch() {
        Intent intent = getIntent();
        if (intent == null || !intent.getBooleanExtra("quick_launch", false)) {
            return false;
        }
        return true;
    }

    /**
     * The base initialisation runs first, then app-wide setup, and last the splash ad factory,
     * which the ad check depends on.
     */
    protected void doInit() {
        super.doInit();
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("view_update", false)) {
            this.mViewUpdate = true;
        }

        AppData appData = AppData.getInstance();
        appData.onMainActivityCreate(this);
        if (com.bytedance.common.utility.Logger.debug()) {
            Logger.i("LocationHelper", "BaseSplashActivity doInit tryRefreshLocation()");
        }
        LocationHelper.getInstance((Context) this).tryRefreshLocation();
        appData.onSplashInit();
        ArticleCache.getInstance().clearPresenters();

        initSplashAdNative();
    }

    protected void onResume() {
        if (!AppVisibility.isVisible()) {
            MotorCarFeedCache.getInstance().load();
        }
        super.onResume();

        // onCreate stamps the first frame time; the first resume reports the elapsed milliseconds
        // as appHotStartTime and resets the stamp to 0, so later resumes report nothing until the
        // next onCreate.
        if (AppLaunchTimer.getFirstFrameTime() > 0) {
            MonitorReporter.reportFloat("appHotStartTime", "duration", (float) (System.currentTimeMillis() - AppLaunchTimer.getFirstFrameTime()));
            AppLaunchTimer.setFirstFrameTime(0L);
        }

        if (mDirectlyGoMain) {
            goMainActivity();
            // Clearing the flag after the call means one ad click leads to only one go-main on
            // resume.
            mDirectlyGoMain = false;
        }
    }

    private void initSplashAdNative() {
        SplashAdData splashManager = SplashAdManager.getSplashManager(getApplicationContext());
        this.mSplashAdNative = splashManager.getSplashAdViewFactory();
        this.mSplashAdNative.setSplashAdCallback(new SplashAdCallbackImpl(this));
    }

    /**
     * Opens the ad's URL through the schema router; a null ad or a route that fails posts the
     * go-main message instead.
     */
    final void openAdBySchema(SplashAdInfo adInfo) {
        if (adInfo == null) {
            mHandler.sendEmptyMessage(MSG_WHAT_GO_MAIN);
            return;
        }
        if (!SchemaRouter.open(this, adInfo.getOpenUrl(), null, null)) {
            mHandler.sendEmptyMessage(MSG_WHAT_GO_MAIN);
        }
    }

    final void openAdByWebUrl(SplashAdInfo splashAdInfo) {
        if (splashAdInfo == null) {
            mHandler.sendEmptyMessage(MSG_WHAT_GO_MAIN);
            return;
        }
        // Copies the splash ad's id, log extra, URLs and intercept flag into an AdInfo, adds share
        // details when present, and passes it to AdStats; a null ad or a false result posts the
        // go-main message.
        AdInfo adInfo = new AdInfo(splashAdInfo.getAdId(), splashAdInfo.getLogExtra(), splashAdInfo.getOpenUrl(), splashAdInfo.getWebUrl()).setInterceptFlag(splashAdInfo.getInterceptFlag());
        SplashAdShareInfo shareInfo = splashAdInfo.getShareInfo();
        if (shareInfo != null) {
            adInfo.setShareInfo(shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getImageUrl(), shareInfo.getShareUrl());
        }
        if (!AdStats.openAdInfo(this, adInfo)) {
            mHandler.sendEmptyMessage(MSG_WHAT_GO_MAIN);
        }
    }
}

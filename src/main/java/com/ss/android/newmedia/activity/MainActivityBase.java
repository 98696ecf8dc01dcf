/*
 * Splash-screen base that gates app startup on runtime permissions and then picks one launch path.
 * On the first resume on Android M and later it requests five permissions. Either their presence
 * or the user's answer leads to onPermissionResultNext, which runs the launch decision once per
 * instance and chooses quick launch, a splash ad or the main screen. It reports an open event plus
 * an event for the chosen path. Subclasses supply goMainActivity and showSplashAd and may override
 * the launch checks, doInit and getSplashSyncRequestTime; mCurrentStatus, set by subclasses,
 * drives the isStatusIn checks.
 */
package com.ss.android.newmedia.activity;

import android.os.Build;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.bytedance.article.common.monitor.AppLaunchMonitor;
import com.ss.adnroid.event.CustomEvent;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.performance.CommonConfig;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.util.SplashLaunchHelper;
import com.ss.android.permission.PermissionManager;

public abstract class MainActivityBase extends BaseActivity {

    protected static String EVENT_ACTION_ADD_AD_VIEW = "splash_action_add_ad_view";
    private static String EVENT_ACTION_GO_MAIN = "splash_action_go_main";
    private static String EVENT_ACTION_OPEN = "splash_action_open";
    private static String EVENT_ACTION_QUICK_LAUNCH = "splash_action_quick_launch";
    private static String EVENT_ACTION_SHOW_AD = "splash_action_show_ad";
    protected boolean mFirstResume = true;
    protected boolean mJumped = false;
    protected boolean mInited = false;
    private boolean mCheckedPermission = false;
    protected boolean mCheckPermissionStatus = false;
    private boolean mOnResumeHasAppDataInited = false;
    protected int mCurrentStatus = 0;

    @Override
    protected void onResume() {
        // Read before super.onResume, so onAppStart is triggered later only if app data was not
        // yet initialized when this resume began.
        this.mOnResumeHasAppDataInited = MediaAppData.getInstance().isInitialized();
        super.onResume();
        if (!this.isFinishing()) {
            // mCheckedPermission makes the permission check happen at most once per instance;
            // later resumes take the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !this.mCheckedPermission) {
                this.mCheckedPermission = true;
                this.mCheckPermissionStatus = true;
                String[] permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                if (!PermissionManager.getInstance().hasPermissions(this, permissions)) {
                    // Returning here hands the rest of startup to SplashPermissionCallback, which
                    // calls onPermissionResultNext once the user answers.
                    PermissionManager.getInstance().requestPermissions(this, permissions, new SplashPermissionCallback(this, this));
                    return;
                }

                // Core setup needs the phone-state permission. Without it, the launch still
                // continues but neither core nor delayed init runs on this path.
                if (PermissionManager.getInstance().hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    ((CommonConfig) this.getApplication()).initCore();
                    ((CommonConfig) this.getApplication()).initDelayed();
                }

                this.onPermissionResultNext();
            } else {
                ((CommonConfig) this.getApplication()).initDelayed();
                this.onPermissionResultNext();
            }

        }
    }

    final void onPermissionResultNext() {
        if (!this.mJumped && this.mFirstResume) {
            // When the view is not valid, mFirstResume stays true, so the whole launch decision is
            // retried on the next call.
            if (!isViewValid()) {
                return;
            }
            if (this.mFirstResume) {
                this.saveAllowNetwork();
                this.tryInit();
            }

            this.reportCustomOpenActionEvent(EVENT_ACTION_OPEN);
            // quickLaunch takes precedence over a splash ad, and the main screen is the fallback.
            // For example, quickLaunch() false and checkNeedShowSplashAd() true gives the ad path
            // and the show-ad event.
            if (this.quickLaunch()) {
                this.goMainActivity();
                this.reportCustomOpenActionEvent(EVENT_ACTION_QUICK_LAUNCH);
            } else if (this.checkNeedShowSplashAd()) {
                SplashLaunchHelper.setPendingSplash();
                LaunchMonitor.markHasShowAd();
                AppLaunchMonitor.abort();
                this.showSplashAd();
                this.reportCustomOpenActionEvent(EVENT_ACTION_SHOW_AD);
            } else {
                // Only this direct path hands the splash request time to both launch monitors and
                // enables AppLaunchMonitor; the ad path aborts it instead.
                LaunchMonitor.markDirctToMain();
                LaunchMonitor.trySetSplashRealTimeRequestCost(this.getSplashSyncRequestTime());
                AppLaunchMonitor.setSplashRealtimeDelay(this.getSplashSyncRequestTime());
                AppLaunchMonitor.enable();
                this.goMainActivity();
                this.reportCustomOpenActionEvent(EVENT_ACTION_GO_MAIN);
            }

            if (!this.mOnResumeHasAppDataInited) {
                MediaAppData.getInstance().onAppStart(this);
            }

            // Cleared last, so any later resume or permission callback skips the launch decision.
            this.mFirstResume = false;
        }

    }

    private void saveAllowNetwork() {
        AppLaunchState.enableNetwork(this.getApplicationContext());
    }

    /**
     * doInit runs at most once per instance, guarded by mInited.
     */
    protected void tryInit() {
        if (!this.mInited) {
            this.doInit();
            this.mInited = true;
        }

    }

    protected long getSplashSyncRequestTime() {
        return 0L;
    }

    protected void doInit() {
    }

    @Override
    protected void onDestroy() {
        this.mCurrentStatus = 0;
        super.onDestroy();
    }

    /**
     * Status codes: 0 and 1 count as splash, 2 as showing an ad, and 3 as main; onDestroy resets
     * the status to 0.
     */
    public boolean isStatusInSplash() {
        return this.mCurrentStatus == 0 || this.mCurrentStatus == 1;
    }

    public boolean isStatusInShowAD() {
        return this.mCurrentStatus == 2;
    }

    public boolean isStatusInMain() {
        return this.mCurrentStatus == 3;
    }

    protected void reportCustomOpenActionEvent(final String action) {
        new CustomEvent().obj_id(action)
                .report();
    }

    public abstract void goMainActivity();

    protected boolean checkNeedShowSplashAd() {
        return false;
    }

    public abstract void showSplashAd();

    protected boolean quickLaunch() {
        return false;
    }

    @Override
    protected boolean enableInitHook() {
        return false;
    }

    @Override
    public boolean showSelfPermissionDialog() {
        return false;
    }

}

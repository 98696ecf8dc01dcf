/*
 * Base activity that builds a set of helpers around itself and delegates title bar, swipe, status
 * bar, pad layout, lifecycle monitoring and view-state queries to them. onCreate fixes the order:
 * orientation lock, helper creation, orientation and status bar setup, the framework's onCreate,
 * the content layout, the recorder key, title bar binding, then the subclass init hook. The
 * recorder key survives recreation through the saved-state bundle. Subclasses customise it by
 * overriding getLayout, init, the swipe flags, enableDefaultOverrideAnimation and the statistic
 * methods.
 */
package com.ss.android.baseframework.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.app.AppCompatActivity;

import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.helper.appexit.AppExitHelper;
import com.ss.android.baseframework.helper.applog.AppLogHelper;
import com.ss.android.baseframework.helper.background.AppBackgroundHelper;
import com.ss.android.baseframework.helper.component.ComponentHelper;
import com.ss.android.baseframework.helper.monitor.MonitorHelper;
import com.ss.android.baseframework.helper.pad.ActivityPadHelper;
import com.ss.android.baseframework.helper.statusbar.StatusBarHelper;
import com.ss.android.baseframework.helper.swipe.SwipeHelper;
import com.ss.android.baseframework.helper.titlebar.TitleBar;
import com.ss.android.baseframework.ui.status.OrientationLock;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.common.performance.ActivityRecorder;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.common.performance.ActivityTracker;
import com.ss.android.common.performance.LifeCycleMonitorHost;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.common.performance.ListViewConfig;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.DemandIdMapping;
import com.ss.android.event.IStatisticBehavior;
import com.ss.android.event.PageMapping;
import com.ss.android.permission.PermissionManager;
import com.ss.android.titlebar.TitleBarController;
import com.uber.autodispose.AutoDisposeConverter;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity implements ActivityRecorder.Recordable,
        ActivityState, LifeCycleMonitorHost, IStatisticBehavior, TitleBarController, ActivityTracker.Trackable {

    /**
     * Stored as true in every non-null saved-state bundle alongside the recorder key.
     */
    private static final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";

    static {
        // Runs once when the class loads, so AppCompat can use vector drawables from resources in
        // every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Identity used by ActivityRecorder; restored from the bundle under abs_Activity_Key when
     * present, otherwise generated, so a recreated activity keeps the same key.
     */
    private String mKey;
    private SwipeHelper mSwipe;
    private TitleBar mTitleBar;
    private AppExitHelper mExitApp;
    private StatusBarHelper mStatusBar;
    private AppBackgroundHelper mAppBack;
    private ComponentHelper mComponent;
    private ActivityPadHelper mPad;
    private MonitorHelper mMonitor;
    private AppLogHelper mAppLog;
    protected boolean mIsWaitingForNetwork = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationLock.apply(this);
        // Helpers must exist before setOrientation and applyStatusBar below, and before
        // setContentView, which triggers onContentChanged and so uses mStatusBar.
        initHelper();
        setOrientation();
        mStatusBar.applyStatusBar();
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        // A subclass returning -1 from getLayout skips setContentView here and must supply its own
        // content; bindViews still runs below.
        if (layout != -1) {
            setContentView(layout);
        }
        // The key is read from the create-time bundle, not only in onRestoreInstanceState, so it
        // is already set when init runs.
        if (savedInstanceState != null && savedInstanceState.containsKey(
                "abs_Activity_Key")) {
            mKey = savedInstanceState.getString("abs_Activity_Key");
        } else {
            mKey = ActivityRecorder.generateRecorderKey(this);
        }
        mTitleBar.bindViews();
        init();
        // Paired with the exit animation in finish; enableDefaultOverrideAnimation controls both.
        if (enableDefaultOverrideAnimation()) {
            overridePendingTransition(R.anim.a3, R.anim.a4);
        }
    }

    //初始化
    private void initHelper() {
        // Each helper is built around this activity and kept for its lifetime; AppLifecycleManager
        // then binds its observers to the activity.
        mTitleBar = new TitleBar(this);
        mSwipe = new SwipeHelper(this);
        mExitApp = new AppExitHelper(this);
        mStatusBar = new StatusBarHelper(this);
        mAppBack = new AppBackgroundHelper(this);
        mComponent = new ComponentHelper(this);
        mPad = new ActivityPadHelper(this);
        mMonitor = new MonitorHelper(this);
        mAppLog = new AppLogHelper(this);
        AppLifecycleManager.getInstance().bindObservers(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ListViewConfig.apply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("abs_Activity_Key", mKey);
            outState.putBoolean(WORKAROUND_FOR_BUG_19917_KEY, true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(
                "abs_Activity_Key")) {
            mKey = savedInstanceState.getString("abs_Activity_Key");
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mStatusBar.resetStatusBar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPad.applyPadMode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Java binds >> before &, so this tests bits 8 to 15: code 5 gives 0 and also reaches
        // PermissionManager, while 261 (0x105) gives 1 and goes to super only.
        if (((requestCode >> 8 & 255) == 0)) {
            PermissionManager.getInstance().onRequestPermissionsResult(this, permissions,
                    grantResults, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 32973 is not passed on to the super class
        if (requestCode != 32973) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean isViewValid() {
        return mComponent.isViewValid();
    }

    @Override
    public final boolean isActive() {
        return mComponent.isActive();
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17, so older devices use the helper's state;
        // on newer ones a throw from the framework call also falls back to the helper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return mComponent.isDestroyed();
        }
        try {
            return super.isDestroyed();
        } catch (Throwable t) {
            return mComponent.isDestroyed();
        }
    }

    /**
     * Called from onCreate before super.onCreate and before any content exists; an override
     * replaces the pad-mode reset.
     */
    public void setOrientation() {
        mPad.resetPadMode();
    }

    public int[] getPadAdaptIds() {
        return new int[0];
    }

    @Override
    public void registerLifeCycleMonitor(LifecycleListener listener) {
        mMonitor.registerLifeCycleMonitor(listener);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifecycleListener listener) {
        mMonitor.unregisterLifeCycleMonitor(listener);
    }

    public void onBackBtnClick() {
        onBackPressed();
    }

    @Override
    public final String getRecorderKey() {
        return mKey;
    }

    /**
     * Hook run at the end of onCreate, after the content is set and the title bar is bound.
     */
    protected void init() {
    }

    /**
     * Default content layout; return -1 to skip setContentView in onCreate.
     */
    protected int getLayout() {
        return R.layout.iv;
    }

    public ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        return new ImmersiveStatusBar.Config();
    }

    public final TitleBar getTitleBar() {
        return mTitleBar;
    }

    public final StatusBarHelper getStatusBar() {
        return mStatusBar;
    }

    protected final SwipeHelper getSwipe() {
        return mSwipe;
    }

    public boolean useSwipe() {
        return true;
    }

    public boolean useSwipeRight() {
        return true;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        return null;
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        return null;
    }

    @Override
    public String getPageId() {
        return PageMapping.getPageId(getClass().getCanonicalName());
    }

    @Override
    public String getDemandId() {
        return DemandIdMapping.getDemandId(getClass().getCanonicalName());
    }

    @Override
    public String getSubTab() {
        return null;
    }

    @Override
    public boolean isWaitingForNetwork() {
        return mIsWaitingForNetwork;
    }

    protected <T> AutoDisposeConverter<T> disposableOnDestroy() {
        return RxSchedulers.bindLifecycle(this);
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish so it applies to the transition of this
        // finish.
        super.finish();
        if (enableDefaultOverrideAnimation()) {
            overridePendingTransition(R.anim.a2, R.anim.a5);
        }
    }

    @Override
    public void showTitleBar() {
        // mTitleBar stays null until onCreate runs initHelper, so a call before that does nothing.
        if (mTitleBar != null) {
            mTitleBar.show();
        }
    }

    @Override
    public void hideTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.hide();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (OrientationLock.isLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Controls both the enter animation in onCreate and the exit animation in finish.
     */
    protected boolean enableDefaultOverrideAnimation() {
        return true;
    }

    public boolean enableMobClick() {
        return true;
    }
}

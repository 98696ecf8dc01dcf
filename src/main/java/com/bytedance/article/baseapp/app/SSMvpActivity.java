/*
 * Base MVP activity that ties each screen into app-wide monitoring, event logging, permission
 * handling and an exit broadcast. onCreate applies the status bar colour and resets launch timing.
 * It also fixes a recorder key and registers with ActivityRecorder and a local exit receiver, and
 * onDestroy undoes those registrations. The static ActivityCallbacks.createCount and startCount
 * are shared by all such activities; startCount crossing between 0 and 1 in onStart and onStop
 * reports foreground and background changes. Each lifecycle step also updates mStatusActive or
 * mStatusDestroyed and forwards to registered LifeCycleMonitors, and subclasses tune behaviour by
 * overriding the hook methods that return defaults.
 */
package com.bytedance.article.baseapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.article.common.monitor.MonitorVariables;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.frameworks.app.activity.AbsMvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.performance.ActivityCallbacks;
import com.ss.android.common.performance.ActivityRecorder;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.common.performance.LifeCycleMonitor;
import com.ss.android.common.performance.LifeCycleMonitored;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.ActivityLifeCycler;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.event.DemandIdMapping;
import com.ss.android.event.IStatisticBehavior;
import com.ss.android.event.PageMapping;
import com.ss.android.newmedia.app.TransitionAnimUtil;
import com.ss.android.permission.PermissionContracts;
import com.ss.android.permission.PermissionChecker;
import com.ss.android.permission.PermissionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class SSMvpActivity<P extends MvpPresenter> extends AbsMvpActivity<P> implements ActivityRecorder.Recordable, ActivityState, LifeCycleMonitored, IStatisticBehavior, PermissionContracts.RequestCodeValidator, PermissionChecker.RequestPermissionsResultListener {

    /**
     * Same value as the literal used as the Bundle key for mKey in onCreate, onSaveInstanceState
     * and onRestoreInstanceState.
     */
    private static final String KEY = "abs_Activity_Key";
    /**
     * Intent extra name; when the extra is true, onCreate and finish leave the forward and back
     * transitions alone.
     */
    public static final String OVERRIDE_ACTIVITY_TRANS = "delay_override_activity_trans";
    /**
     * Passed to TransitionAnimUtil for both the forward and the back transition, so it must be set
     * before onCreate reaches the transition call.
     */
    protected int mActivityAnimType;
    protected boolean mIsOverrideAnimation;
    /**
     * True from onResume until onPause or onStop; read by isActive and onConfigurationChanged.
     */
    protected boolean mStatusActive;
    /**
     * Set in onDestroy; it backs isViewValid and the isDestroyed fallback.
     */
    protected boolean mStatusDestroyed;
    private String mKey;
    private BroadcastReceiver mExitAppReceiver;
    private boolean mDisableOptimizeViewHierarchy;
    /**
     * Monitors notified on resume, pause, stop and destroy. The loops skip null entries, and
     * onDestroy clears the container after the last notification.
     */
    private WeakContainer<LifeCycleMonitor> mMonitors;
    /**
     * A change from true to false in setWaitingForNetwork triggers a page-view report.
     */
    protected boolean mIsWaitingForNetwork;
    private ImmersiveStatusBar mImmersedStatusBarHelper;

    static {
        // Runs once when the class loads, before any instance exists, so every subclass can load
        // AppCompat vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public SSMvpActivity() {
        mActivityAnimType = 0;
        mIsOverrideAnimation = false;
        mStatusActive = false;
        mStatusDestroyed = false;
        mMonitors = new WeakContainer<>();
        mIsWaitingForNetwork = false;
    }

    public ImmersiveStatusBar getImmersedStatusBarHelper() {
        return this.mImmersedStatusBarHelper;
    }

    /**
     * Subclass hook, called once in onCreate before super.onCreate, so an override must not depend
     * on anything set up later in onCreate.
     */
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        return new ImmersiveStatusBar.Config();
    }

    protected void requestDisableOptimizeViewHierarchy() {
        this.mDisableOptimizeViewHierarchy = true;
    }

    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        this.mMonitors.add(monitor);
    }

    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        this.mMonitors.remove(monitor);
    }

    public String getRecorderKey() {
        return this.mKey;
    }

    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        // Built and coloured before super.onCreate, so getImmersedStatusBarHelper is non-null from
        // the superclass's onCreate onward.
        mImmersedStatusBarHelper = new ImmersiveStatusBar(this, getImmersedStatusBarConfig());
        mImmersedStatusBarHelper.applyStatusBarColor();
        super.onCreate(savedInstanceState);
        // Launch timing: if more than 3000 ms have passed since the recorded application end time,
        // the start time is zeroed. The end time is cleared either way, so later activities skip
        // this check until it is set again. Example: end 10000, now 14000, gap 4000 > 3000, start
        // time becomes 0, which also stops onResume from calling the resume listener.
        if (MonitorVariables.getApplicationEndTime() > 0L) {
            if (System.currentTimeMillis() - MonitorVariables.getApplicationEndTime() > 3000L) {
                MonitorVariables.setAppStartTime(0L);
            }

            MonitorVariables.setApplicationEndTime(0L);
        }

        // Reusing the saved key keeps the same ActivityRecorder identity across recreation; a
        // new key is built only on a fresh start.
        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            this.mKey = savedInstanceState.getString("abs_Activity_Key");
        } else {
            this.mKey = ActivityRecorder.generateRecorderKey(this);
        }

        // The global hook receives this activity as soon as it exists; subclasses opt out by
        // returning false from enableInitHook.
        ActivityCallbacks.ContextListener initHook = ActivityCallbacks.getContextListener();
        if (initHook != null && this.enableInitHook()) {
            initHook.onContextAvailable(this);
        }

        // Any local broadcast of the exit action finishes this activity unless it is already
        // finishing; the receiver is unregistered first thing in onDestroy.
        this.mExitAppReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (!SSMvpActivity.this.isFinishing()) {
                    SSMvpActivity.this.finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mExitAppReceiver, new IntentFilter("com.ss.android.common.app.action.exit_app"));
        ActivityRecorder.register(this);
        // Read from the launching intent; when the extra is true, neither this forward transition
        // nor the back transition in finish is overridden.
        this.mIsOverrideAnimation = this.getIntent().getBooleanExtra("delay_override_activity_trans", false);
        if (!this.mIsOverrideAnimation) {
            TransitionAnimUtil.overrideForwardTransition(this, this.mActivityAnimType);
        }

        // Process-wide count of these activities created and not yet destroyed; onDestroy
        // decrements it.
        ActivityCallbacks.createCount++;
        setOrientation();
    }

    public void setOrientation() {
        OrientationUtils.applySensorOrientation(this);
    }

    @CallSuper
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is updated only while resumed, so a configuration change reaching a paused
        // activity does not touch orientation here.
        if (this.isActive()) {
            OrientationUtils.updateRotation(this);
        }

    }

    public void finish() {
        super.finish();
        if (!this.mIsOverrideAnimation) {
            TransitionAnimUtil.overrideBackTransition(this, this.mActivityAnimType);
        }

    }

    @CallSuper
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved key lets onCreate and onRestoreInstanceState give a recreated activity the
        // same recorder key; a boolean flag is stored under its own key alongside it.
        if (outState != null) {
            outState.putString("abs_Activity_Key", this.mKey);
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
    }

    @CallSuper
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Sets the key again from the same bundle that onCreate already read, so the value does
        // not change.
        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            this.mKey = savedInstanceState.getString("abs_Activity_Key");
        }

    }

    protected boolean enableInitHook() {
        return true;
    }

    public boolean enableMobClick() {
        return true;
    }

    @CallSuper
    protected void onResume() {
        super.onResume();
        this.mStatusActive = true;
        // enableMobClick gates both the EventLogger resume and pause calls; an override should
        // return the same value at both points so the calls stay paired.
        if (this.enableMobClick()) {
            EventLogger.onResume(this);
        }

        ActivityCallbacks.ResumeListener resumeListener = ActivityCallbacks.getResumeListener();
        // The resume listener fires only while the launch start time is still above zero.
        if (resumeListener != null && MonitorVariables.getAppStartTime() > 0L) {
            resumeListener.onResumed();
        }

        ActivityCallbacks.LifecycleListener activityListener = ActivityCallbacks.getLifecycleListener();
        if (activityListener != null) {
            activityListener.onActivityResumed(this);
        }

        if (!this.mMonitors.isEmpty()) {
            Iterator iterator = this.mMonitors.iterator();

            while(iterator.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
                if (monitor != null) {
                    monitor.onResumed();
                }
            }
        }

    }

    @CallSuper
    protected void onStart() {
        super.onStart();
        // startCount counts started activities across the app. Going from 0 to 1 here reports
        // foreground, and onStop reports background when the count falls back to 0. Example: A
        // starts (0→1, foreground), B starts (1→2), A stops (2→1), B stops (1→0, background).
        if (ActivityCallbacks.startCount == 0) {
            ActivityCallbacks.BackgroundListener startListener = ActivityCallbacks.getBackgroundListener();
            if (startListener != null) {
                startListener.onBackgroundChanged(false);
            }
        }

        ++ActivityCallbacks.startCount;
        // Pad adaptation runs on every start on large screens, once the content view exists.
        if (OrientationUtils.isLargeScreen()) {
            this.tryAdaptPad();
        }
    }

    public void tryAdaptPad() {
        // getPadAdaptIds returns an empty array by default, so nothing happens unless a subclass
        // lists view ids.
        int[] padAdaptIds = getPadAdaptIds();
        if (padAdaptIds.length != 0) {
            for (int id : padAdaptIds) {
                adaptPad(id);
            }
        }
    }

    /**
     * Resizes the view through UiUtils using LayoutUtils.shortSide and -3; if the parent is a
     * LinearLayout, the view also gets horizontally centred params. If an id is missing, the
     * exception from using the null view is caught and printed, and tryAdaptPad goes on to the
     * remaining ids.
     */
    private void adaptPad(int viewId) {
        try {
            View viewById = findViewById(viewId);
            UiUtils.setSizeIfChanged(viewById, LayoutUtils.shortSide, -3);
            ViewGroup parent = (ViewGroup) viewById.getParent();
            if (parent != null) {
                if (parent instanceof LinearLayout) {
                    // The copy constructor takes width and height from the old params, and the
                    // added gravity applies because the parent is a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewById.getLayoutParams());
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    viewById.setLayoutParams(layoutParams);
                } else if (parent instanceof RelativeLayout) {
                }
            }
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }
    }

    public int[] getPadAdaptIds() {
        return new int[0];
    }

    @CallSuper
    protected void onStop() {
        super.onStop();
        --ActivityCallbacks.startCount;
        if (ActivityCallbacks.startCount == 0) {
            ActivityCallbacks.BackgroundListener startListener = ActivityCallbacks.getBackgroundListener();
            if (startListener != null) {
                startListener.onBackgroundChanged(true);
            }
        }

        this.mStatusActive = false;
        if (!this.mMonitors.isEmpty()) {
            Iterator iterator = this.mMonitors.iterator();

            while(iterator.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
                if (monitor != null) {
                    monitor.onStopped();
                }
            }
        }

    }

    @CallSuper
    protected void onPause() {
        super.onPause();
        this.mStatusActive = false;
        if (this.enableMobClick()) {
            EventLogger.onPause(this);
        }

        ActivityCallbacks.LifecycleListener activityListener = ActivityCallbacks.getLifecycleListener();
        if (activityListener != null) {
            activityListener.onActivityPaused(this);
        }

        if (!this.mMonitors.isEmpty()) {
            Iterator iterator = this.mMonitors.iterator();

            while(iterator.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
                if (monitor != null) {
                    monitor.onPaused();
                }
            }
        }

    }

    @CallSuper
    protected void onDestroy() {
        // Unregistering before super.onDestroy means exit broadcasts stop reaching this activity
        // as it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mExitAppReceiver);
        super.onDestroy();
        this.mStatusDestroyed = true;
        if (!this.mMonitors.isEmpty()) {
            Iterator iterator = this.mMonitors.iterator();

            while(iterator.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
                if (monitor != null) {
                    monitor.onDestroyed();
                }
            }

            // Cleared after notifying, so each monitor gets onDestroyed once and none are held
            // past destroy.
            this.mMonitors.clear();
        }

        // Pairs with ActivityRecorder.register and the createCount increment in onCreate.
        ActivityRecorder.unregister(this);
        --ActivityCallbacks.createCount;
    }

    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityCallbacks.ResultListener resultHandler = ActivityCallbacks.getResultListener();
        // A global result listener that returns true consumes the result; otherwise, or with no
        // listener, the normal superclass path runs.
        if (resultHandler == null || !resultHandler.handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public boolean isActive() {
        return this.mStatusActive;
    }

    public boolean isViewValid() {
        return !this.mStatusDestroyed;
    }

    public boolean isDestroyed() {
        // Before API 17 the platform has no Activity.isDestroyed, so the local flag answers; on
        // newer versions any throw from the platform call also falls back to the flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return this.mStatusDestroyed;
        } else {
            try {
                return super.isDestroyed();
            } catch (Throwable throwable) {
                return this.mStatusDestroyed;
            }
        }
    }

    /**
     * Event parameter hooks; the base returns null and subclasses override to supply values.
     */
    public HashMap<String, String> generateExtraParams() {
        return null;
    }

    public HashMap<String, String> generateCommonParams() {
        return null;
    }

    protected boolean showSelfPermissionDialog() {
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests whose second byte (bits 8 to 15) is zero go to PermissionManager. Example:
        // 0x0102 gives (0x0102 >> 8) & 255 = 1, so it is skipped; 0x0005 gives 0 and is handled.
        if ((requestCode >> 8 & 255) == 0) {
            PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults, this.showSelfPermissionDialog());
        }

    }

    protected void setWaitingForNetwork(boolean waitingForNetwork) {
        boolean shouldReportPV;
        // A page view is reported only on the change from waiting to not waiting; repeated false
        // calls and any true call report nothing.
        if (this.mIsWaitingForNetwork && !waitingForNetwork) {
            shouldReportPV = true;
        } else {
            shouldReportPV = false;
        }

        // Stored before reporting, so isWaitingForNetwork already returns false when the reporter
        // reads this activity.
        this.mIsWaitingForNetwork = waitingForNetwork;
        if (shouldReportPV) {
            BasicEventHelper eventHelper = ActivityLifeCycler.getSpecEventHelper(this);
            if (eventHelper != null) {
                eventHelper.tryReportPV(this, this);
            }
        }

    }

    public String getPageId() {
        // Page and demand ids are looked up by the concrete subclass's canonical name, so each
        // activity class maps to its own entry.
        return PageMapping.getPageId(this.getClass().getCanonicalName());
    }

    public String getDemandId() {
        return DemandIdMapping.getDemandId(this.getClass().getCanonicalName());
    }

    public boolean isWaitingForNetwork() {
        return this.mIsWaitingForNetwork;
    }

    public Map<String, String> getEnterEventContext() {
        return null;
    }

    public Map<String, String> getLeaveEventContext() {
        return null;
    }

    public String getSubTab() {
        return null;
    }
}

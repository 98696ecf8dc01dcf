/*
 * Base activity that ties each page into process-wide tracking. onCreate sets up the status bar
 * and orientation, assigns a recorder key that survives recreation through saved state, and
 * registers with ActivityRecorder and the exit-app broadcast; onDestroy unregisters both.
 * Lifecycle calls set the active and destroyed flags, forward to the ActivityCallbacks listeners,
 * then notify each registered LifeCycleMonitor. onStart and onStop keep a shared started-activity
 * count in AppBackgroundHelper to report foreground and background changes.
 */
package com.ss.android.common.performance;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.article.common.monitor.AppLaunchTimer;
import com.bytedance.common.utility.collection.ObjectContainer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.SpManager;
import com.ss.android.baseframework.helper.background.AppBackgroundHelper;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.ActivityLifeCycler;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.event.DemandIdMapping;
import com.ss.android.event.IStatisticBehavior;
import com.ss.android.event.PageMapping;
import com.ss.android.permission.PermissionChecker;
import com.ss.android.permission.PermissionContracts;
import com.ss.android.permission.PermissionManager;
import com.ss.android.rx.RxSchedulers;

import java.util.HashMap;

public abstract class BaseActivity extends MonitoredActivity implements ActivityRecorder.Recordable,
        ActivityState, LifeCycleMonitored, IStatisticBehavior,
        PermissionContracts.RequestCodeValidator, PermissionChecker.RequestPermissionsResultListener {
    static {
        // Runs once per process when the class loads, before any instance exists, enabling
        // AppCompat vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * True from onResume until onPause or onStop; isActive returns it and onConfigurationChanged
     * checks it.
     */
    protected boolean mStatusActive = false;
    /**
     * Set after super.onDestroy; isViewValid returns its negation, and isDestroyed falls back to
     * it below API 17 or when the platform call throws.
     */
    protected boolean mStatusDestroyed = false;
    private ObjectContainer<LifeCycleMonitor> mMonitors = new ObjectContainer<>();
    private BroadcastReceiver mExitAppReceiver;
    /**
     * Restored from the saved bundle on recreation, so ActivityRecorder sees the same key for the
     * new instance.
     */
    private String mKey;

    private boolean mDisableOptimizeViewHierarchy;
    private ImmersiveStatusBar mImmersedStatusBarHelper;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Null when building the helper in onCreate threw.
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.applyContentPadding();
        }
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.add(monitor);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.remove(monitor);
    }

    @Override
    public String getRecorderKey() {
        return this.mKey;
    }

    public ImmersiveStatusBar getImmersedStatusBarHelper() {
        return mImmersedStatusBarHelper;
    }

    protected void requestDisableOptimizeViewHierarchy() {
        mDisableOptimizeViewHierarchy = true;
    }

    /**
     * Called in onCreate before super.onCreate, so an override cannot rely on anything
     * super.onCreate or the content view sets up.
     */
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        return new ImmersiveStatusBar.Config();
    }

    /**
     * Return false to keep the ContextListener from receiving this activity.
     */
    protected boolean enableInitHook() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Status bar setup runs before super.onCreate; a failure is logged and leaves the
            // helper null, which later uses check.
            mImmersedStatusBarHelper = new ImmersiveStatusBar(this, getImmersedStatusBarConfig());
            mImmersedStatusBarHelper.applyStatusBarColor();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        SpManager.getInstance().observeLifecycle(getLifecycle());
        setOrientation();
        super.onCreate(savedInstanceState);
        // Example: a start time of 10000 ms with now at 14500 ms gives 4500 > 3000, so it is reset
        // to 0; at 12000 ms it is kept. The last save time is cleared whenever a start time was
        // set.
        if (AppLaunchTimer.getAppStartTime() > 0) {
            // a start time older than 3 seconds is discarded
            if (System.currentTimeMillis() - AppLaunchTimer.getAppStartTime() > 3000) {
                AppLaunchTimer.setAppStartTime(0);
            }
            AppLaunchTimer.setLastSaveTime(0);
        }
        // A recreated activity reuses its old key; a fresh one takes a new key, which advances the
        // shared counter.
        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            this.mKey = savedInstanceState.getString("abs_Activity_Key");
        } else {
            this.mKey = ActivityRecorder.generateRecorderKey(this);
        }
        final ActivityCallbacks.ContextListener listener = ActivityCallbacks.getContextListener();
        if (listener != null && enableInitHook()) {
            listener.onContextAvailable(this);
        }
        // A local exit-app broadcast finishes each BaseActivity that is between onCreate and
        // onDestroy and not already finishing.
        mExitAppReceiver = new ExitAppReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mExitAppReceiver,
                new IntentFilter("com.ss.android.common.app.action.exit_app"));
        ActivityRecorder.register(this);
        ActivityCallbacks.createCount++;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back under the same name by onCreate and onRestoreInstanceState.
            outState.putString("abs_Activity_Key", mKey);
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("abs_Activity_Key")) {
            this.mKey = savedInstanceState.getString("abs_Activity_Key");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStatusActive = true;

        final ActivityCallbacks.ResumeListener resumeListener = ActivityCallbacks.getResumeListener();
        // The resume listener fires only once AppLaunchTimer holds a first frame time above zero.
        if (resumeListener != null && AppLaunchTimer.getFirstFrameTime() > 0) {
            resumeListener.onResumed();
        }

        final ActivityCallbacks.LifecycleListener listener = ActivityCallbacks.getLifecycleListener();
        if (listener != null) {
            listener.onActivityResumed(this);
        }

        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onResumed();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check comes before the increment, so only the start that takes the shared count from
        // 0 to 1 reports foreground; a second activity starting sees 1 and reports nothing.
        if (AppBackgroundHelper.activeCount == 0) {
            final ActivityCallbacks.BackgroundListener listener = ActivityCallbacks.getBackgroundListener();
            if (listener != null) {
                listener.onBackgroundChanged(false);
            }
        }
        AppBackgroundHelper.activeCount++;
        ListViewConfig.apply();
        // On large screens, the views listed by getPadAdaptIds are resized on every start.
        if (OrientationUtils.isLargeScreen()) {
            tryAdaptPad();
        }
    }


    /**
     * The default empty array from getPadAdaptIds leaves the layout untouched.
     */
    public void tryAdaptPad() {
        int[] padAdaptIds = getPadAdaptIds();
        if (padAdaptIds.length != 0) {
            for (int id : padAdaptIds) {
                adaptPad(id);
            }
        }
    }

    /**
     * Resizes the view through UiUtils using LayoutUtils.shortSide, and centers it horizontally
     * when its parent is a LinearLayout; an exception at any step is logged, so the caller goes on
     * to the next id.
     */
    private void adaptPad(int id) {
        try {
            View v = findViewById(id);
            UiUtils.setSizeIfChanged(v, LayoutUtils.shortSide, -3);
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (viewGroup != null && viewGroup instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(v.getLayoutParams());
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                v.setLayoutParams(lp);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public int[] getPadAdaptIds() {
        return new int[0];
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is updated only while the activity is resumed.
        if (isActive()){
            OrientationUtils.updateRotation(this);
        }
    }

    public void setOrientation() {
        OrientationUtils.applySensorOrientation(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The decrement comes first, so the stop that brings the shared count to 0 reports
        // background; going from 2 to 1 reports nothing, and going from 1 to 0 reports true.
        if (--AppBackgroundHelper.activeCount == 0) {
            final ActivityCallbacks.BackgroundListener listener = ActivityCallbacks.getBackgroundListener();
            if (listener != null) {
                listener.onBackgroundChanged(true);
            }
        }
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onStopped();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStatusActive = false;
        final ActivityCallbacks.LifecycleListener listener = ActivityCallbacks.getLifecycleListener();
        if (listener != null) {
            listener.onActivityPaused(this);
        }

        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onPaused();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy, so an exit broadcast can no longer reach
        // this instance.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mExitAppReceiver);
        super.onDestroy();
        mStatusDestroyed = true;
        // Each monitor gets onDestroyed once and the container is then emptied, so none is held
        // past this instance.
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onDestroyed();
                }
            }
            mMonitors.clear();
        }
        // Only the key leaves ActivityRecorder's key set; the object stays in its list, which lets
        // getFinishedKeys report it.
        ActivityRecorder.unregister(this);
        ActivityCallbacks.createCount--;
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final ActivityCallbacks.ResultListener listener = ActivityCallbacks.getResultListener();
        // The result listener gets the first chance; super runs when there is no listener or the
        // listener returns false.
        if (listener == null || !listener.handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isActive() {
        return mStatusActive;
    }

    @Override
    public boolean isViewValid() {
        return !mStatusDestroyed;
    }

    @Override
    public boolean isDestroyed() {
        // Uses the platform isDestroyed from API 17; if that call throws, or on older versions,
        // the flag set in onDestroy decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                return super.isDestroyed();
            } catch (Throwable th) {
                return mStatusDestroyed;
            }
        } else {
            return mStatusDestroyed;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Bits 8 to 15 of the request code must be zero for PermissionManager to handle the
        // result; 0x0005 gives 0 and is forwarded, while 0x0105 gives 1 and is not.
        if ((requestCode >> 8 & 0xff) == 0) {
            PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults, showSelfPermissionDialog());
        }
    }

    /**
     * Passed to PermissionManager with each forwarded permission result.
     */
    protected boolean showSelfPermissionDialog() {
        return true;
    }

    protected boolean mIsWaitingForNetwork = false;

    /**
     * Reports only on a change from true to false: true then false reports once, while false then
     * false, or any change to true, reports nothing.
     */
    protected void setWaitingForNetwork(boolean waitingForNetwork){
        // the page view is reported once the wait for the network ends
        boolean shouldResume = mIsWaitingForNetwork == true && waitingForNetwork == false;
        mIsWaitingForNetwork = waitingForNetwork;
        if (shouldResume) {
            BasicEventHelper basicEventHelper = ActivityLifeCycler.getSpecEventHelper(this);
            // No report is made when ActivityLifeCycler has no helper for this activity.
            if (basicEventHelper != null) {
                basicEventHelper.tryReportPV(this, this);
            }
        }
    }

    @Override
    public String getPageId() {
        // Looked up by canonical class name, so each subclass maps to its own page id.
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

    public boolean enableMobClick() {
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

    /**
     * Returns the AutoDispose converter that RxSchedulers builds for this activity, for use with
     * an Rx stream's as().
     */
    protected <T> com.uber.autodispose.AutoDisposeConverter<T> disposableOnDestroy() {
        return RxSchedulers.bindLifecycle(this);
    }
}

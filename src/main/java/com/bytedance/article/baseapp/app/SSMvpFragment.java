/*
 * Base MVP fragment that tracks its own lifecycle state and forwards it to registered
 * LifeCycleMonitors, like the activity base but without recorder, exit broadcast or event logging.
 * mStatusViewValid is true from onViewCreated until onDestroyView or onDestroy. mStatusActive is
 * true from onResume until onPause or onStop, and mStatusDestroyed becomes true once onDestroy
 * runs. On large screens, onViewCreated resizes and centres the views a subclass lists in
 * getPadAdaptIds. Permission results go straight to PermissionManager.
 */
package com.bytedance.article.baseapp.app;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.common.performance.LifeCycleMonitor;
import com.ss.android.common.performance.LifeCycleMonitored;
import com.ss.android.event.PageMapping;
import com.ss.android.permission.PermissionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class SSMvpFragment<P extends MvpPresenter> extends AbsMvpFragment<P> implements ActivityState, LifeCycleMonitored {
    String TAG = "AbsFragmentSSMvp";

    protected boolean mStatusViewValid;
    protected boolean mStatusActive;
    protected boolean mStatusDestroyed;
    /**
     * Notified on resume, pause, stop and destroy; null entries are skipped, and the container is
     * cleared after the destroy notification.
     */
    private WeakContainer<LifeCycleMonitor> mMonitors = new WeakContainer<>();
    /**
     * Collects leave context across setLeaveContext calls; a later value for the same key replaces
     * the earlier one.
     */
    private Map<String, String> mScreenLeaveContext = new HashMap<>();

    public SSMvpFragment() {
    }

    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        this.mMonitors.add(monitor);
    }

    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        this.mMonitors.remove(monitor);
    }

    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each onCreate, so the fragment starts inactive, without a valid view and not
        // destroyed.
        this.mStatusActive = false;
        this.mStatusViewValid = false;
        this.mStatusDestroyed = false;
    }

    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mStatusViewValid = true;
        if (OrientationUtils.isLargeScreen()) {
            // The freshly created root view is passed in, so ids are searched only inside this
            // fragment's layout.
            tryAdaptPad(view);
        }
    }


    public void tryAdaptPad(View rootView) {
        int[] padAdaptIds = getPadAdaptIds();
        if (padAdaptIds.length != 0) {
            for (int viewId : padAdaptIds) {
                adaptPad(rootView, viewId);
            }
        }
    }

    /**
     * Same resizing as the activity base, but it searches under rootView. A null root returns at
     * once, and a missing id's exception is caught and printed so the remaining ids still run.
     */
    private void adaptPad(View rootView, int viewId) {
        if (rootView == null) {
            return;
        }
        try {
            View viewById = rootView.findViewById(viewId);
            UiUtils.setSizeIfChanged(viewById, LayoutUtils.shortSide, -3);
            ViewGroup parent = (ViewGroup) viewById.getParent();
            if (parent != null) {
                if (parent instanceof LinearLayout) {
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
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Only the boolean flag is added; unlike the activity, no recorder key is saved, and
            // the flag is written before the superclass saves its state.
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }

        super.onSaveInstanceState(outState);
    }

    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @CallSuper
    public void onResume() {
        super.onResume();
        this.mStatusActive = true;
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
    public void onPause() {
        super.onPause();
        this.mStatusActive = false;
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
    public void onStop() {
        super.onStop();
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
    public void onDestroyView() {
        super.onDestroyView();
        this.mStatusViewValid = false;
    }

    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        // Cleared here too, so isViewValid is false after destroy whether or not onDestroyView ran
        // first.
        this.mStatusViewValid = false;
        this.mStatusDestroyed = true;
        if (!this.mMonitors.isEmpty()) {
            Iterator iterator = this.mMonitors.iterator();

            while(iterator.hasNext()) {
                LifeCycleMonitor monitor = (LifeCycleMonitor)iterator.next();
                if (monitor != null) {
                    monitor.onDestroyed();
                }
            }

            this.mMonitors.clear();
        }

    }

    public boolean isActive() {
        return this.mStatusActive;
    }

    public String getPageId() {
        return PageMapping.getPageId(this.getClass().getCanonicalName());
    }

    public boolean isViewValid() {
        return this.mStatusViewValid;
    }

    public boolean isDestroyed() {
        return this.mStatusDestroyed;
    }

    public void setLeaveContext(Map<String, String> leaveContext) {
        // Null or empty maps are ignored; otherwise entries are copied in, so later changes to the
        // caller's map do not reach this one.
        if (leaveContext != null && !leaveContext.isEmpty()) {
            Iterator iterator = leaveContext.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Map screenLeaveContext = this.mScreenLeaveContext;
                Object key = entry.getKey();
                screenLeaveContext.put(key, entry.getValue());
            }

        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike the activity base, every request code is passed on, the dialog flag is always
        // false, and super is not called.
        PermissionManager.getInstance().onRequestPermissionsResult(this.getActivity(), permissions, grantResults, false);
    }
}

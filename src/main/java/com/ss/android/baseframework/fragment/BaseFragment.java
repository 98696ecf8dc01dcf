/*
 * Base fragment that splits its state between two helpers. A ComponentHelper built with the
 * fragment answers the ActivityState queries and is told when the view is destroyed. A
 * MonitorHelper created in onCreate holds lifecycle listeners registered through
 * LifeCycleMonitorHost. On large screens, once the view exists, it centers the views whose ids a
 * subclass returns from getPadAdaptIds. It also routes permission results to PermissionManager and
 * gives subclasses an Rx converter bound to this fragment.
 */
package com.ss.android.baseframework.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.android.baseframework.helper.component.ComponentHelper;
import com.ss.android.baseframework.helper.monitor.MonitorHelper;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.common.performance.LifeCycleMonitorHost;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.common.performance.MonitoredFragment;
import com.ss.android.event.EventFragment;
import com.ss.android.permission.PermissionManager;
import com.ss.android.rx.RxSchedulers;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * fragment基类
 */
public class BaseFragment extends MonitoredFragment implements
        ActivityState, LifeCycleMonitorHost {
    /**
     * The monitor is created in onCreate, so the monitor methods below need onCreate to have run
     * first; the view state is kept from construction, as a pager asks it before onCreate.
     */
    private MonitorHelper mMonitor;
    private ComponentHelper mComponent = new ComponentHelper(this);
    /** Set by subclasses when they are created for the first time. */
    protected boolean mIsFirstCreated;

    //region setup by lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHelper();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on large screens, and the default empty id list skips the loop; e.g. two ids
        // yield a two-element array looked up in this fragment's own view.
        if (OrientationUtils.isLargeScreen()) {
            int[] ids = getPadAdaptIds();
            if (ids.length != 0) {
                View[] views = new View[ids.length];
                for (int i = 0; i < views.length; i++) {
                    views[i] = view.findViewById(ids[i]);
                }
                OrientationUtils.centerViews(views);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The component helper is notified when the view is destroyed, not in onDestroy.
        mComponent.onDestroy();
    }

    //endregion

    private void initHelper() {
        mMonitor = new MonitorHelper(this);
    }


    /**
     * Override to list view ids to center on large screens; an id absent from the view is looked
     * up as null.
     */
    public int[] getPadAdaptIds() {
        return new int[0];
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a boolean marker entry before the framework writes its own state, and only when a
        // bundle is given.
        if (outState != null) {
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    //region onVisibilityChanged

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * request permission 的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards results to the PermissionManager singleton with the host activity; requestCode
        // is not passed on and the superclass method is not called.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), permissions, grantResults, false);
    }

    //endregion

    protected <T> AutoDisposeConverter<T> disposableOnDestroy() {
        // Converter from RxSchedulers bound to this fragment, for use with an Rx chain's as()
        // call.
        return RxSchedulers.bindLifecycle(BaseFragment.this);
    }

    @Override
    public void registerLifeCycleMonitor(LifecycleListener monitor) {
        mMonitor.registerLifeCycleMonitor(monitor);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifecycleListener monitor) {
        mMonitor.unregisterLifeCycleMonitor(monitor);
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
    public final boolean isDestroyed() {
        return mComponent.isDestroyed();
    }

    /**
     * Lets the page take a back press before its activity does; true means it was consumed.
     */
    public boolean consumeBackPress() {
        return false;
    }

}

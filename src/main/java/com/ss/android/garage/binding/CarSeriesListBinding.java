/*
 * Abstract base for the car series list screen binding. It holds final references to the history
 * item, divider, loading and empty views, header pager, tab strip, view pager and an included
 * title bar binding, all supplied once by a subclass constructor. The only bindable variable is
 * activity: the field for it lives here, and the subclass implements setActivity to store it, mark
 * it dirty and schedule a rebind.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.common.view.BoldSupportPagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.garage.view.CarSeriesListHistoryItemView;

public abstract class CarSeriesListBinding extends ViewDataBinding {

    @NonNull
    public final CarSeriesListHistoryItemView seriesItem;
    @NonNull
    public final View divider;
    @NonNull
    public final LoadingFlashView loadingView;
    @NonNull
    public final CommonEmptyView emptyView;
    @NonNull
    public final HeaderViewPager headerPager;
    /**
     * Written only through setActivity, and read by the subclass when it executes bindings.
     */
    @Bindable
    protected Activity activity;
    @NonNull
    public final BoldSupportPagerSlidingTabStrip tabStrip;
    @NonNull
    public final ActivityTextBinding titleBar;
    @NonNull
    public final SSViewPager viewPager;

    protected CarSeriesListBinding(DataBindingComponent bindingComponent, View root,
            CarSeriesListHistoryItemView seriesItem, View divider, LoadingFlashView loadingView,
            CommonEmptyView emptyView, HeaderViewPager headerPager,
            BoldSupportPagerSlidingTabStrip tabStrip, ActivityTextBinding titleBar,
            SSViewPager viewPager) {
        // Reserves one local observable field slot in the base class.
        super(bindingComponent, root, 1);
        this.seriesItem = seriesItem;
        this.divider = divider;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.headerPager = headerPager;
        this.tabStrip = tabStrip;
        this.titleBar = titleBar;
        // Registers this binding as the container of the title bar binding, so the child's rebind
        // requests go through this one.
        setContainedBinding(titleBar);
        this.viewPager = viewPager;
    }

    public abstract void setActivity(@Nullable Activity activity);

}

/*
 * Abstract binding base for a tab pager screen. It holds final references to the empty view,
 * loading view, container layout, tab strip and view pager, set once by the subclass constructor.
 * Its one bindable variable, activity, is stored here and written by the subclass's setActivity.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.common.view.BoldSupportPagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.common.ui.view.LoadingFlashView;

public abstract class TabPagerBinding extends ViewDataBinding {

    @NonNull
    public final CommonEmptyView emptyView;
    @NonNull
    public final LoadingFlashView loadingView;
    @NonNull
    public final RelativeLayout container;
    /**
     * Written only through setActivity, and read by the subclass when it executes bindings.
     */
    @Bindable
    protected Activity activity;
    @NonNull
    public final BoldSupportPagerSlidingTabStrip tabStrip;
    @NonNull
    public final SSViewPager viewPager;

    protected TabPagerBinding(DataBindingComponent bindingComponent, View root,
            CommonEmptyView emptyView, LoadingFlashView loadingView, RelativeLayout container,
            BoldSupportPagerSlidingTabStrip tabStrip, SSViewPager viewPager) {
        // Zero local observable field slots, since no field is observed.
        super(bindingComponent, root, 0);
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.container = container;
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
    }

    public abstract void setActivity(@Nullable Activity activity);

}

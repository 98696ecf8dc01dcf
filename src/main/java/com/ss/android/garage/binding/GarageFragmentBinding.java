/*
 * Abstract binding base for the garage fragment screen. It holds final references to the loading
 * and empty views, swipe layout, tab view, content view, view pager and an included title bar
 * binding. It also stores four bindable variables (activity, fragment manager, refresh callback
 * and fragment list), which the subclass setters write before they schedule a rebind, and which
 * the subclass reads when it executes bindings.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.ui.view.SwipeOverlayRelativeLayout;
import com.ss.android.garage.activity.CarActivity;
import com.ss.android.garage.view.SimpleTabView;

import java.util.ArrayList;

public abstract class GarageFragmentBinding extends ViewDataBinding {

    @Bindable
    protected Activity activity;
    @NonNull
    public final LoadingFlashView loadingView;
    @NonNull
    public final CommonEmptyView emptyView;
    @NonNull
    public final SwipeOverlayRelativeLayout swipeLayout;
    @NonNull
    public final SimpleTabView tabView;
    @NonNull
    public final ActivityTextBinding titleBar;
    /**
     * Read together with fragments when the subclass binds the view pager.
     */
    @Bindable
    protected FragmentManager fragmentManager;
    @NonNull
    public final View contentView;
    /**
     * The subclass reads this when the empty view is clicked; if it is null, the click does
     * nothing.
     */
    @Bindable
    protected CarActivity.RefreshHandler callback;
    /**
     * Supplies the pages that the subclass binds into the view pager together with the fragment
     * manager.
     */
    @Bindable
    protected ArrayList<Fragment> fragments;
    @NonNull
    public final SSViewPager viewPager;

    protected GarageFragmentBinding(DataBindingComponent bindingComponent, View root,
            LoadingFlashView loadingView, CommonEmptyView emptyView,
            SwipeOverlayRelativeLayout swipeLayout, SimpleTabView tabView, ActivityTextBinding titleBar,
            View contentView, SSViewPager viewPager) {
        // Reserves one local observable field slot in the base class.
        super(bindingComponent, root, 1);
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.swipeLayout = swipeLayout;
        this.tabView = tabView;
        this.titleBar = titleBar;
        // Makes this binding the container of the title bar binding, so the child's rebind
        // requests go through it.
        setContainedBinding(titleBar);
        this.contentView = contentView;
        this.viewPager = viewPager;
    }

    public abstract void setActivity(@Nullable Activity activity);


    public abstract void setFragmentManager(@Nullable FragmentManager fragmentManager);


    public abstract void setCallback(@Nullable CarActivity.RefreshHandler callback);


    public abstract void setFragments(@Nullable ArrayList<Fragment> fragments);

}

/*
 * Base class for a layout that pairs a SuperRecyclerView with a SwipeToLoadLayout. It declares six
 * bindable variables for subclasses to set: a footer retry listener, a scroll listener, an item
 * event listener, a loading flag, a footer model and a content view.
 */
package com.ss.android.globalcard.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.framework.view.SuperRecyclerView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;

public abstract class SwipeRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final SuperRecyclerView recyclerView;
    @NonNull
    public final SwipeToLoadLayout refreshLayout;
    @Bindable
    protected FooterModel.RetryListener footerListener;
    @Bindable
    protected RecyclerView.OnScrollListener scrollListener;
    @Bindable
    protected SimpleRecyclerAdapter.ItemEventListener adapterListener;
    /**
     * This is a primitive boolean, so it has no null state and reads false until it is set.
     */
    @Bindable
    protected boolean loadingEnabled;
    @Bindable
    protected FooterModel footerModel;
    /**
     * A View is held as a bound variable here, so it is passed in through setContentView like any
     * other data.
     */
    @Bindable
    protected View contentView;

    protected SwipeRecyclerBinding(DataBindingComponent _bindingComponent, View _root,
    SuperRecyclerView recyclerView, SwipeToLoadLayout refreshLayout) {
        // No observable fields are tracked, so the field count passed is zero.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    public abstract void setFooterListener(@Nullable FooterModel.RetryListener FooterListener);
    /**
     * RecyclerView.OnScrollListener is used by that name as the type of the scroll listener.
     */
    public abstract void setScrollListener(@Nullable RecyclerView.OnScrollListener ScrollListener);
    public abstract void setAdapterListener(@Nullable SimpleRecyclerAdapter.ItemEventListener AdapterListener);
    public abstract void setLoadingEnabled(boolean LoadingEnabled);
    public abstract void setFooterModel(@Nullable FooterModel FooterModel);
    public abstract void setContentView(@Nullable View ContentView);
}

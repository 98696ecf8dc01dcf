/*
 * Declares the base binding for a gold list page: a swipe layout holding a recycler view, plus an
 * empty-state text, and the footer, scroll and header variables bound to them. Subclasses
 * implement the four setters and read the variables when rebinding. No setter is declared for
 * adapterItem.
 */
package com.ss.android.mine.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.framework.view.SuperRecyclerView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;

public abstract class FragmentMineGoldItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final SuperRecyclerView recyclerView;

    @NonNull
    public final SwipeToLoadLayout swipeLayout;

    @Bindable
    protected FooterModel footerModel;

    /**
     * Passed to the footer binding together with footerModel and footerListener.
     */
    @Bindable
    protected ItemEventListener adapterItem;

    /**
     * The implementation installs this view as the swipe layout's header view.
     */
    @Bindable
    protected View footerView;

    @Bindable
    protected RecyclerView.OnScrollListener scrollListener;

    @Bindable
    protected FooterModel.RetryListener footerListener;

    protected FragmentMineGoldItemBinding(DataBindingComponent bindingComponent, View root, TextView emptyText, SuperRecyclerView recyclerView, SwipeToLoadLayout swipeLayout) {
        // 0 observable fields, so the binding has no field changes to watch.
        super(bindingComponent, root, 0);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
    }

    public abstract void setScrollListener(@Nullable RecyclerView.OnScrollListener recyclerView);

    public abstract void setFooterListener(@Nullable FooterModel.RetryListener retryListener);

    public abstract void setFooterModel(@Nullable FooterModel footerModel);

    public abstract void setFooterView(@Nullable View view);
}

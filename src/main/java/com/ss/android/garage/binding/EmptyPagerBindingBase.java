/*
 * Abstract base that holds the empty view, the container and the pager as public final fields, so
 * callers can reach these views directly. The 0 passed to ViewDataBinding means no observable
 * fields are tracked.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.garage.view.AtlasDetailChildViewPager;

public abstract class EmptyPagerBindingBase extends ViewDataBinding {

    @NonNull
    public final CommonEmptyView emptyView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final AtlasDetailChildViewPager pager;

    /**
     * Stores the views as given. EmptyPagerBinding passes them in from the slots found by
     * mapBindings.
     */
    protected EmptyPagerBindingBase(DataBindingComponent bindingComponent, View root, CommonEmptyView emptyView, RelativeLayout container, AtlasDetailChildViewPager pager) {
        super(bindingComponent, root, 0);
        this.emptyView = emptyView;
        this.container = container;
        this.pager = pager;
    }

}

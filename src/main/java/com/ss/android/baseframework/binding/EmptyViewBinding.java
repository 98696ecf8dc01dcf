/*
 * Abstract data-binding base for a layout holding a relative-layout container, an empty-state view
 * and a divider; it only stores the three views, which EmptyViewBindingImpl supplies from its
 * mapped slots.
 */
package com.ss.android.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.baseframework.ui.emptyview.BasicCommonEmptyView;

public abstract class EmptyViewBinding extends ViewDataBinding {
    @NonNull
    public final BasicCommonEmptyView emptyView;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout container;

    protected EmptyViewBinding(DataBindingComponent bindingComponent, View root, BasicCommonEmptyView emptyView,
            View divider, RelativeLayout container) {
        // Passes 0 as the count of observable fields, since the layout observes none.
        super(bindingComponent, root, 0);
        this.emptyView = emptyView;
        this.divider = divider;
        this.container = container;
    }
}

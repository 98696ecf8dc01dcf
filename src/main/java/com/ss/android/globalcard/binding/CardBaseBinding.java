/*
 * Abstract base for card bindings that expose a top view and a bottom view. It passes 0 observed
 * fields to ViewDataBinding and keeps both views as final public fields.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class CardBaseBinding extends ViewDataBinding {
    @NonNull
    public final View topView;
    @NonNull
    public final View bottomView;
    protected CardBaseBinding(DataBindingComponent bindingComponent, View root_, View topView, View bottomView) {
        super(bindingComponent, root_, 0);
        this.topView = topView;
        this.bottomView = bottomView;
    }
}

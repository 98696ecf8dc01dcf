/*
 * Abstract base for a binding with a title and a subtitle TextView. It holds the activity and
 * hidden values that the subclass reads during its binding pass. The 0 passed to ViewDataBinding
 * means no observable fields are tracked.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

public abstract class ActivityTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;



    @Bindable
    protected Activity activity;

    @Bindable
    protected boolean hidden;

    protected ActivityTextBinding(DataBindingComponent bindingComponent, View root, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setActivity(@Nullable Activity activity);

    public abstract void markHidden();
}

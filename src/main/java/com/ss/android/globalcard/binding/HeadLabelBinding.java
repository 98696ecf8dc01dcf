/*
 * Declares the views of a header-label layout for Android data binding (a divider image, an icon,
 * a container, a dislike area and a text label) and two bindable variables, a HeadLabel and a
 * MotorCardUtils presenter. A subclass passes the inflated views to the constructor and implements
 * the two setters, which store a variable and schedule a rebind.
 */
package com.ss.android.globalcard.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.globalcard.bean.HeadLabel;
import com.ss.android.globalcard.binding2.MotorCardUtils;

public abstract class HeadLabelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView dividerView;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final RelativeLayout layoutContainer;
    @NonNull
    public final RelativeLayout dislikeView;
    @Bindable
    protected HeadLabel mHeadLabel;
    @Bindable
    protected MotorCardUtils mPresenter;
    @NonNull
    public final TextView textLabel;

    public abstract void setHeadLabel(@Nullable HeadLabel headLabel);

    public abstract void setPresenter(@Nullable MotorCardUtils motorCardUtils);

    /**
     * Passing 0 to the superclass registers no observable fields. Changes inside the HeadLabel
     * therefore reach the views only through a setter call or a full invalidation.
     */
    protected HeadLabelBinding(DataBindingComponent bindingComponent, View root, RelativeLayout dislikeView, ImageView imageIcon, ImageView dividerView, RelativeLayout layoutContainer, TextView textLabel) {
        super(bindingComponent, root, 0);
        this.dislikeView = dislikeView;
        this.imageIcon = imageIcon;
        this.dividerView = dividerView;
        this.layoutContainer = layoutContainer;
        this.textLabel = textLabel;
    }
}

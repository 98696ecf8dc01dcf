/*
 * Declares the binding contract for a guide row: an icon view, a text view and one bindable
 * guide-info bean. A concrete subclass supplies both views from the inflated layout and decides
 * how setGuideInfo writes the bean into them.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.globalcard.bean.MotorCarGuideInfoBean;

public abstract class CarGuideBinding extends ViewDataBinding {
    @Bindable
    protected MotorCarGuideInfoBean mGuideInfo;
    @NonNull
    public final ImageView guideIcon;
    @NonNull
    public final TextView guideText;
    protected CarGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root_
        , ImageView guideIcon, TextView guideText) {
        // The 0 is the local observable-field count, since nothing here is watched for field-level
        // changes.
        super(bindingComponent, root_, 0);
        this.guideIcon = guideIcon;
        this.guideText = guideText;
    }
    public abstract void setGuideInfo(@Nullable MotorCarGuideInfoBean guideInfo);
}

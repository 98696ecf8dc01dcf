/*
 * Holds the views of a motor ad layout and the ad bean they show. The views are a title, a label,
 * a divider and a visibility-detecting container. A concrete subclass maps the views from the
 * layout and implements setMotorAdInfo() to copy the bean into them.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ss.android.globalcard.bean.MotorAdInfoBean;
import com.ss.android.view.VisibilityDetectableView;

public abstract class MotorAdBaseBinding extends ViewDataBinding {

    @NonNull
    public final VisibilityDetectableView adContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView title;

    @Bindable
    protected MotorAdInfoBean mMotorAdInfo;

    protected MotorAdBaseBinding(DataBindingComponent _bindingComponent, View _root, View divider, TextView label, TextView title, VisibilityDetectableView adContainer) {
        // The 0 is the number of observable fields this binding watches, and there are none.
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.label = label;
        this.title = title;
        this.adContainer = adContainer;
    }

    public abstract void setMotorAdInfo(@Nullable MotorAdInfoBean motorAdInfoBean);


}

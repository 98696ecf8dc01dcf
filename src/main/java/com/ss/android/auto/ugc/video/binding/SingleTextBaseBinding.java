/*
 * Holds a single title TextView for a layout that binds no data. The root is passed up with 0
 * observable fields.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class SingleTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTitle;

    protected SingleTextBaseBinding(DataBindingComponent _bindingComponent, View _root, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.tvTitle = tvTitle;
    }

}

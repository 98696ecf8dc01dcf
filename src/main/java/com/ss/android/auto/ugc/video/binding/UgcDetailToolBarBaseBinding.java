/*
 * Holds a plain top view and a UgcDetailToolBar for a layout with no bound data, and passes 0
 * observable fields to ViewDataBinding.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;

public abstract class UgcDetailToolBarBaseBinding extends ViewDataBinding {

    @NonNull
    public final View top;

    @NonNull
    public final UgcDetailToolBar toolbar;

    protected UgcDetailToolBarBaseBinding(DataBindingComponent _bindingComponent, View _root, View top, UgcDetailToolBar toolbar) {
        // 0 because nothing in this layout is observed.
        super(_bindingComponent, _root, 0);
        this.top = top;
        this.toolbar = toolbar;
    }

}

/*
 * Abstract base that holds the photo view, progress bar and container as public final views. It
 * also holds the activity value that ProgressImageBinding turns into a click listener. The 0 given
 * to ViewDataBinding means no observable fields are tracked.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ss.android.garage.view.MaskDraweeImageView;

public abstract class ProgressImageBindingBase extends ViewDataBinding {

    @NonNull
    public final MaskDraweeImageView photoView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout container;



    @Bindable
    protected Activity activity;

    /**
     * Stores the views exactly as passed. ProgressImageBinding supplies them from slots 1, 2 and 3
     * of its bindings array.
     */
    protected ProgressImageBindingBase(DataBindingComponent bindingComponent, View root, MaskDraweeImageView photoView, ProgressBar progressBar, LinearLayout container) {
        super(bindingComponent, root, 0);
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.container = container;
    }

    /**
     * ProgressImageBinding's version stores the value, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setActivity(@Nullable Activity activity);
}

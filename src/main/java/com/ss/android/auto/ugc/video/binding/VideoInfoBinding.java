/*
 * Declares the binding for a video info row: a linear layout, an image frame, an info container, a
 * text view and a bindable title string. A subclass writes the title into the text view.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class VideoInfoBinding extends ViewDataBinding {
    @Bindable
    protected String mTitle;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final RelativeLayout infoContainer;
    @NonNull
    public final TextView infoText;
    /**
     * Filled from a mapped child view, not from root_; the implementing class keeps the layout's
     * actual root separately.
     */
    @NonNull
    public final LinearLayout root;
    protected VideoInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root_
        , LinearLayout root, FrameLayout imageContainer, RelativeLayout infoContainer, TextView infoText
        ) {
        // Zero local observable fields: the title is a plain String, not an observable.
        super(bindingComponent, root_, 0);
        this.root = root;
        this.imageContainer = imageContainer;
        this.infoContainer = infoContainer;
        this.infoText = infoText;
    }
    public abstract void setTitle(@Nullable String title);
}

/*
 * Abstract binding base for a layout with top and bottom relative layouts, an image view, a
 * divider, an overlay view and a frame. All of these are final references set once by the subclass
 * constructor, and the base declares no bindable variables.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class DraweeLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final SimpleDraweeView image;
    @NonNull
    public final View divider;
    @NonNull
    public final View overlay;
    @NonNull
    public final FrameLayout frame;

    protected DraweeLayoutBinding(DataBindingComponent bindingComponent, View root,
            RelativeLayout topLayout, RelativeLayout bottomLayout, SimpleDraweeView image,
            View divider, View overlay, FrameLayout frame) {
        // Zero local observable field slots, since nothing here is observed.
        super(bindingComponent, root, 0);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.image = image;
        this.divider = divider;
        this.overlay = overlay;
        this.frame = frame;
    }

}

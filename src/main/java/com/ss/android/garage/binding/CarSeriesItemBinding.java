/*
 * Abstract data binding for the advisor ball layout that keeps one final reference per view of the
 * collapsed and expanded states. All views are passed in once through the constructor, and since
 * there are no bindable variables, callers drive every view directly.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding base of the one-to-one advisor ball: a collapsed ball and an expanded panel; it has no
 * variables.
 */
public abstract class CarSeriesItemBinding extends ViewDataBinding {

    /**
     * All fields are final and set only in the constructor, so they cannot be swapped after
     * binding.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView dismissButton;
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final ImageView headIcon;
    @NonNull
    public final RelativeLayout expandedLayout;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView openButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView wechatButton;

    protected CarSeriesItemBinding(DataBindingComponent bindingComponent, View root, ImageView closeButton,
        ImageView dismissButton, ImageView expandIcon, ImageView headIcon, RelativeLayout expandedLayout,
        LinearLayout itemLayout, TextView openButton, TextView titleText, TextView wechatButton) {
        // Zero observable local fields, matching the absence of any variable.
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.dismissButton = dismissButton;
        this.expandIcon = expandIcon;
        this.headIcon = headIcon;
        this.expandedLayout = expandedLayout;
        this.itemLayout = itemLayout;
        this.openButton = openButton;
        this.titleText = titleText;
        this.wechatButton = wechatButton;
    }
}

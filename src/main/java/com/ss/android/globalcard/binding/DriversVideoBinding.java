/*
 * Abstract data binding for a video card layout. It holds fourteen resolved view references and
 * one bindable DriversVideoModel variable. DriversVideoBindingImpl supplies the setter and the
 * binding pass. Callers set the model, and the data binding framework later copies it into the
 * views during executeBindings instead of updating them at once.
 */
package com.ss.android.globalcard.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.ui.view.RCRelativeLayout;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;

public abstract class DriversVideoBinding extends ViewDataBinding {
    @Bindable
    protected DriversVideoModel driversVideo;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView muteIcon;
    @NonNull
    public final ImageView pauseIcon;
    @NonNull
    public final LinearLayout infoBar;
    @NonNull
    public final RCRelativeLayout tagLayout;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final View shade;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView contentText;
    /**
     * Subclasses resolve every view from the inflated layout before calling this constructor. The
     * 0 tells ViewDataBinding that this binding tracks no observable fields.
     */
    protected DriversVideoBinding(DataBindingComponent bindingComponent, View root_, FrameLayout container, SimpleDraweeView coverImage, View divider, ImageView playIcon, ImageView muteIcon, ImageView pauseIcon, LinearLayout infoBar, RCRelativeLayout tagLayout, SimpleDraweeView avatar, View shade, TextView titleText, TextView timeText, TextView countText, TextView contentText) {
        super(bindingComponent, root_, 0);
        this.container = container;
        this.coverImage = coverImage;
        this.divider = divider;
        this.playIcon = playIcon;
        this.muteIcon = muteIcon;
        this.pauseIcon = pauseIcon;
        this.infoBar = infoBar;
        this.tagLayout = tagLayout;
        this.avatar = avatar;
        this.shade = shade;
        this.titleText = titleText;
        this.timeText = timeText;
        this.countText = countText;
        this.contentText = contentText;
    }
    /**
     * Accepts null. In DriversVideoBindingImpl a null model makes the next binding pass clear
     * contentText.
     */
    public abstract void setDriversVideo(@Nullable DriversVideoModel DriversVideo);

}

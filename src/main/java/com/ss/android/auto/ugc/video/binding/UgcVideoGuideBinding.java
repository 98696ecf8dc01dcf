/*
 * Base class for a layout that wraps a video card: it holds the root and content layouts, an
 * avatar image, two divider views, a frame and the nested UgcVideoBinding, and its constructor
 * stores them all.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class UgcVideoGuideBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final UgcVideoBinding includedBinding;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final View topDivider;

    protected UgcVideoGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout rootLayout, RelativeLayout contentLayout, SimpleDraweeView avatarView, UgcVideoBinding includedBinding, View topDivider, View bottomDivider, FrameLayout frameLayout) {
        super(bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarView = avatarView;
        this.includedBinding = includedBinding;
        // Registers the nested binding as contained in this one, so the nested binding's rebind
        // requests are handled through this outer binding.
        setContainedBinding(this.includedBinding);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.frameLayout = frameLayout;
    }
}

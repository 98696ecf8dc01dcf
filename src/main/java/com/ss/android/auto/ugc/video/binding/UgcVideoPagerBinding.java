/*
 * Base class for the video pager screen, holding typed references to its views: a swipe-back
 * layout, a slide-switch layout, a vertical view pager, a progress bar, a bottom container and a
 * divider, plus two included bindings for the comment area. Every field is final and assigned once
 * in the constructor from the values a subclass passes in, so each field points at whatever view
 * the subclass placed in that argument.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ss.android.article.base.feature.feed.ui.VerticalViewPager;
import com.ss.android.auto.ugc.video.view.SwipeBackLayout;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.globalcard.ui.view.SlideSwitchLayout;

public abstract class UgcVideoPagerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final UgcDetailToolBarBaseBinding commentInputBinding;
    @NonNull
    public final SingleTextBaseBinding commentLayoutBinding;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SlideSwitchLayout slideSwitchLayout;
    @NonNull
    public final SwipeBackLayout swipeBackLayout;
    @NonNull
    public final SwipeOverlayFrameLayout swipeOverlayLayout;
    @NonNull
    public final VerticalViewPager viewPager;

    /**
     * Each parameter is stored as given; the two included bindings are registered with
     * setContainedBinding right after assignment, so their rebind requests route through this
     * binding.
     */
    protected UgcVideoPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root, LinearLayout bottomContainer, ProgressBar progressBar, RelativeLayout contentLayout, RelativeLayout rootLayout, SlideSwitchLayout slideSwitchLayout, View divider, SwipeBackLayout swipeBackLayout, SwipeOverlayFrameLayout swipeOverlayLayout, VerticalViewPager viewPager, UgcDetailToolBarBaseBinding commentInputBinding, SingleTextBaseBinding commentLayoutBinding) {
        super(bindingComponent, root, 2);
        this.bottomContainer = bottomContainer;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.slideSwitchLayout = slideSwitchLayout;
        this.divider = divider;
        this.swipeBackLayout = swipeBackLayout;
        this.swipeOverlayLayout = swipeOverlayLayout;
        this.viewPager = viewPager;
        this.commentInputBinding = commentInputBinding;
        setContainedBinding(this.commentInputBinding);
        this.commentLayoutBinding = commentLayoutBinding;
        setContainedBinding(this.commentLayoutBinding);
    }
}

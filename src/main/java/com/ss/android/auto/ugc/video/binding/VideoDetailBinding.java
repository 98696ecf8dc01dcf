/*
 * Declares the binding for a detail screen layout with six views: a top frame, a comment layout, a
 * header pager, a bottom container, a description view and an info view. It has no bindable
 * variables, so it only gives callers typed fields in place of lookups by id.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ss.android.auto.ugc.video.view.CommentLinearLayout;
import com.ss.android.auto.ugc.video.view.UgcVideoDescView;
import com.ss.android.auto.ugc.video.view.UgcVideoInfoView;
import com.ss.android.basicapi.ui.view.HeaderViewPager;

public abstract class VideoDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout topContainer;
    @NonNull
    public final CommentLinearLayout commentLayout;
    @NonNull
    public final HeaderViewPager contentPager;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final UgcVideoDescView descView;
    @NonNull
    public final UgcVideoInfoView infoView;
    /**
     * The implementing class passes the views already cast, in exactly this parameter order.
     */
    protected VideoDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root_
        , FrameLayout topContainer, CommentLinearLayout commentLayout, HeaderViewPager contentPager
        , LinearLayout bottomContainer, UgcVideoDescView descView, UgcVideoInfoView infoView
        ) {
        // Zero local observable fields, since the layout binds no data.
        super(bindingComponent, root_, 0);
        this.topContainer = topContainer;
        this.commentLayout = commentLayout;
        this.contentPager = contentPager;
        this.bottomContainer = bottomContainer;
        this.descView = descView;
        this.infoView = infoView;
    }
}

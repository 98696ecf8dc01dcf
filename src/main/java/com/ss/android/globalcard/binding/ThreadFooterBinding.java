/*
 * Abstract data binding for a thread footer-style layout. Like ThreadCardBinding, it combines
 * direct views with four included layout bindings that are registered as contained. It has three
 * bindable variables and no picture grids or presenter. A concrete subclass supplies the three
 * setters and the binding pass that copies the variables into the views and child bindings.
 */
package com.ss.android.globalcard.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.ss.android.globalcard.binding2.EmptyStateVisibility;
import com.ss.android.globalcard.binding2.MotorCardUtils;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.ui.view.PostTextView;
import com.ss.android.globalcard.ui.view.TopCommentView;

public abstract class ThreadFooterBinding extends ViewDataBinding {
    @Bindable
    protected MotorCardUtils commentModel;
    @Bindable
    protected MotorThreadCellModel threadCell;
    @Bindable
    protected EmptyStateVisibility threadHandler;
    /**
     * The four include fields hold child bindings, not views, so their variables are set through
     * their own setters.
     */
    @NonNull
    public final CommentDividerBinding includeHeader;
    @NonNull
    public final FrameLayout mediaContainer;
    @NonNull
    public final LinearLayout footerBar;
    @NonNull
    public final HeadLabelBinding includeFooterBar;
    @NonNull
    public final ThreadCellBinding includeDivider;
    @NonNull
    public final ImpressionRelativeLayout rootLayout;
    @NonNull
    public final UgcUserInfoBinding includeUser;
    @NonNull
    public final TopCommentView commentView;
    @NonNull
    public final PostTextView contentText;
    protected ThreadFooterBinding(DataBindingComponent bindingComponent, View root_, CommentDividerBinding includeHeader, FrameLayout mediaContainer, LinearLayout footerBar, HeadLabelBinding includeFooterBar, ThreadCellBinding includeDivider, ImpressionRelativeLayout rootLayout, UgcUserInfoBinding includeUser, TopCommentView commentView, PostTextView contentText) {
        // 4 is the number of local observable field slots that ViewDataBinding reserves for this
        // binding.
        super(bindingComponent, root_, 4);
        this.includeHeader = includeHeader;
        // Registering each child as contained routes its rebind requests through this binding.
        setContainedBinding(this.includeHeader);
        this.mediaContainer = mediaContainer;
        this.footerBar = footerBar;
        this.includeFooterBar = includeFooterBar;
        setContainedBinding(this.includeFooterBar);
        this.includeDivider = includeDivider;
        setContainedBinding(this.includeDivider);
        this.rootLayout = rootLayout;
        this.includeUser = includeUser;
        setContainedBinding(this.includeUser);
        this.commentView = commentView;
        this.contentText = contentText;
    }
    /**
     * Every setter accepts null. The subclass decides which views each one refreshes.
     */
    public abstract void setThreadHandler(@Nullable EmptyStateVisibility ThreadHandler);
    public abstract void setCommentModel(@Nullable MotorCardUtils CommentModel);
    public abstract void setThreadCell(@Nullable MotorThreadCellModel ThreadCell);

}

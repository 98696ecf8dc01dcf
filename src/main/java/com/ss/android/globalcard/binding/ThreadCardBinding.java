/*
 * Abstract data binding for a thread card layout. It pairs direct views, including two picture
 * grids, with four included layout bindings and four bindable variables. ThreadCardBindingImpl
 * stores each variable through its setter. During a pass it reads the thread cell, comment model,
 * handler and grid helper, sets visibility and text on the direct views, and forwards values to
 * the included bindings. The constructor registers every included binding as contained, so this
 * binding drives their rebinding.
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

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.ss.android.globalcard.binding2.EmptyStateVisibility;
import com.ss.android.globalcard.binding2.MotorCardUtils;
import com.ss.android.globalcard.holder.DriversPicItem;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.ui.view.PostPicGridLayoutV4;
import com.ss.android.globalcard.ui.view.PostPicGridLayoutV5;
import com.ss.android.globalcard.ui.view.PostTextView;
import com.ss.android.globalcard.ui.view.TopCommentView;

public abstract class ThreadCardBinding extends ViewDataBinding {
    @Bindable
    protected MotorCardUtils commentModel;
    @Bindable
    protected MotorThreadCellModel threadCell;
    @Bindable
    protected EmptyStateVisibility threadHandler;
    @Bindable
    protected DriversPicItem.PicGridHelper presenter;
    /**
     * includeHeader, includeFooter, includeDivider and includeUser are child bindings of included
     * layouts, not views. The parent sets their variables and invalidates and executes them
     * together with itself.
     */
    @NonNull
    public final CommentDividerBinding includeHeader;
    @NonNull
    public final FrameLayout mediaContainer;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final PostPicGridLayoutV4 picGridV4;
    @NonNull
    public final PostPicGridLayoutV5 picGridV5;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final HeadLabelBinding includeFooter;
    @NonNull
    public final ThreadCellBinding includeDivider;
    @NonNull
    public final ImpressionRelativeLayout rootLayout;
    @NonNull
    public final UgcUserInfoBinding includeUser;
    @NonNull
    public final TopCommentView commentView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final PostTextView contentText;

    protected ThreadCardBinding(DataBindingComponent bindingComponent, View root_, CommentDividerBinding includeHeader, FrameLayout mediaContainer, FrameLayout frameContainer, PostPicGridLayoutV4 picGridV4, PostPicGridLayoutV5 picGridV5, ImageView iconView, LinearLayout bottomBar, HeadLabelBinding includeFooter, ThreadCellBinding includeDivider, ImpressionRelativeLayout rootLayout, UgcUserInfoBinding includeUser, TopCommentView commentView, TextView titleText, PostTextView contentText) {
        // 4 is the number of local observable field slots that ViewDataBinding reserves for this
        // binding.
        super(bindingComponent, root_, 4);
        this.includeHeader = includeHeader;
        // setContainedBinding makes this binding the container of the child. A rebind the child
        // requests is then routed through this parent's pass.
        setContainedBinding(this.includeHeader);
        this.mediaContainer = mediaContainer;
        this.frameContainer = frameContainer;
        this.picGridV4 = picGridV4;
        this.picGridV5 = picGridV5;
        this.iconView = iconView;
        this.bottomBar = bottomBar;
        this.includeFooter = includeFooter;
        setContainedBinding(this.includeFooter);
        this.includeDivider = includeDivider;
        setContainedBinding(this.includeDivider);
        this.rootLayout = rootLayout;
        this.includeUser = includeUser;
        setContainedBinding(this.includeUser);
        this.commentView = commentView;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    /**
     * Every setter accepts null. The implementation stores the value, raises that variable's own
     * dirty bit and requests a rebind.
     */
    public abstract void setPresenter(@Nullable DriversPicItem.PicGridHelper Presenter);

    public abstract void setThreadHandler(@Nullable EmptyStateVisibility ThreadHandler);

    public abstract void setCommentModel(@Nullable MotorCardUtils CommentModel);

    public abstract void setThreadCell(@Nullable MotorThreadCellModel ThreadCell);
}

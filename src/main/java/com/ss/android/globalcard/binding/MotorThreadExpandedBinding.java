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
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.ui.view.RCRelativeLayout;
import com.ss.android.globalcard.binding2.EmptyStateVisibility;
import com.ss.android.globalcard.binding2.MotorCardUtils;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.ui.view.PostTextView;
import com.ss.android.globalcard.ui.view.TopCommentView;

/**
 * Abstract binding for the expanded thread card. It holds the view fields and three bindable
 * variables, and its Impl subclass fills them from fixed slots.
 */
public abstract class MotorThreadExpandedBinding extends ViewDataBinding {
    @NonNull
    public final CommentDividerBinding commentInclude;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout actionFrame;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final HeadLabelBinding driversInclude;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ThreadCellBinding headInclude;
    @NonNull
    public final ImpressionRelativeLayout impressionLayout;
    @NonNull
    public final RCRelativeLayout contentLayout;
    @NonNull
    public final UgcUserInfoBinding dividerInclude;
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final SimpleDraweeView coverView;
    @NonNull
    public final TopCommentView commentView;
    @NonNull
    public final PostTextView postText;
    @NonNull
    public final TextView titleText;
    /**
     * These are named cellInfo, cellModel and commentInfo here. Their types are MotorCardUtils,
     * MotorThreadCellModel and EmptyStateVisibility respectively.
     */
    @Bindable
    protected MotorCardUtils cellInfo;
    @Bindable
    protected MotorThreadCellModel cellModel;
    @Bindable
    protected EmptyStateVisibility commentInfo;

    protected MotorThreadExpandedBinding(DataBindingComponent _bindingComponent, View _root,
    CommentDividerBinding commentInclude, FrameLayout contentFrame, FrameLayout actionFrame, ImageView leftIcon,
    ImageView commentIcon, ImageView likeIcon, LinearLayout bottomLayout, HeadLabelBinding driversInclude,
    LinearLayout footerLayout, ThreadCellBinding headInclude,
    ImpressionRelativeLayout impressionLayout, RCRelativeLayout contentLayout, UgcUserInfoBinding dividerInclude,
    SimpleDraweeView avatarView, SimpleDraweeView coverView,
    TopCommentView commentView, PostTextView postText, TextView titleText) {
        // The third argument, 4, is the count of local field ids passed to ViewDataBinding.
        super(_bindingComponent, _root, 4);
        this.commentInclude = commentInclude;
        // Each included child binding is registered so it is tied to this parent. Only the four
        // fields of binding type get this call.
        setContainedBinding(this.commentInclude);
        this.contentFrame = contentFrame;
        this.actionFrame = actionFrame;
        this.leftIcon = leftIcon;
        this.commentIcon = commentIcon;
        this.likeIcon = likeIcon;
        this.bottomLayout = bottomLayout;
        this.driversInclude = driversInclude;
        setContainedBinding(this.driversInclude);
        this.footerLayout = footerLayout;
        this.headInclude = headInclude;
        setContainedBinding(this.headInclude);
        this.impressionLayout = impressionLayout;
        this.contentLayout = contentLayout;
        this.dividerInclude = dividerInclude;
        setContainedBinding(this.dividerInclude);
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.commentView = commentView;
        this.postText = postText;
        this.titleText = titleText;
    }
    public abstract void setCellInfo(@Nullable MotorCardUtils CellInfo);
    public abstract void setCellModel(@Nullable MotorThreadCellModel CellModel);
    public abstract void setCommentInfo(@Nullable EmptyStateVisibility CommentInfo);
}

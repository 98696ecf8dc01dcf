/*
 * Declares the views of a thread-cell layout for Android data binding and two bindable variables,
 * a MotorCardUtils presenter and a MotorThreadCellModel. The views include digg, comment and
 * forward buttons with count texts, a right-side image, a first row and a third text. A subclass
 * passes the inflated views to the constructor and implements the setters, which store each
 * variable and schedule a rebind.
 */
package com.ss.android.globalcard.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.binding2.MotorCardUtils;

public abstract class ThreadCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView diggIconView;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout forwardButton;
    @NonNull
    public final LinearLayout commentButton;
    @NonNull
    public final LinearLayout diggButton;
    /**
     * mPresenter and mThreadCell are written by the subclass setters and read during its binding
     * pass.
     */
    @Bindable
    protected MotorCardUtils mPresenter;
    @Bindable
    protected MotorThreadCellModel mThreadCell;
    @NonNull
    public final TextView commentCountView;
    @NonNull
    public final TextView shareView;
    @NonNull
    public final TextView diggCountView;
    @NonNull
    public final TextView textThird;

    public abstract void setPresenter(@Nullable MotorCardUtils motorCardUtils);

    public abstract void setThreadCell(@Nullable MotorThreadCellModel motorThreadCellModel);

    /**
     * The 0 passed on means no observable fields are registered. Changes inside the model reach
     * the views only after a setter call or invalidation.
     */
    protected ThreadCellBinding(DataBindingComponent bindingComponent, View root, ImageView diggIconView, ImageView imageRight, LinearLayout layoutFirst, LinearLayout commentButton, LinearLayout diggButton, LinearLayout forwardButton, TextView commentCountView, TextView diggCountView, TextView textThird, TextView shareView) {
        super(bindingComponent, root, 0);
        this.diggIconView = diggIconView;
        this.imageRight = imageRight;
        this.layoutFirst = layoutFirst;
        this.commentButton = commentButton;
        this.diggButton = diggButton;
        this.forwardButton = forwardButton;
        this.commentCountView = commentCountView;
        this.diggCountView = diggCountView;
        this.textThird = textThird;
        this.shareView = shareView;
    }
}

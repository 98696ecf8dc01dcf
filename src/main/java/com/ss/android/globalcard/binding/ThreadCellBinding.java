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

/**
 * Base binding for a thread cell layout with four label rows. Subclasses supply the views and the
 * presenter and thread-cell setters.
 */
public abstract class ThreadCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutFourth;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final LinearLayout layoutThird;
    @Bindable
    protected MotorCardUtils mPresenter;
    @Bindable
    protected MotorThreadCellModel mThreadCell;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;

    /**
     * This binding has no observable fields, so the presenter and cell model are only picked up
     * through these setters.
     */
    public abstract void setPresenter(@Nullable MotorCardUtils motorCardUtils);

    public abstract void setThreadCell(@Nullable MotorThreadCellModel motorThreadCellModel);

    protected ThreadCellBinding(DataBindingComponent bindingComponent, View root, ImageView imageLeft, ImageView imageRight, LinearLayout layoutFirst, LinearLayout layoutSecond, LinearLayout layoutThird, LinearLayout layoutFourth, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth) {
        // The 0 is the number of observed local fields; none are tracked here.
        super(bindingComponent, root, 0);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }
}

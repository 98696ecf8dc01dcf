/*
 * Base class for a layout binding that holds two divider views and one bindable
 * EmptyStateVisibility value. Subclasses implement setCommentInfo to store that value and update
 * the dividers from it.
 */
package com.ss.android.globalcard.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.android.globalcard.binding2.EmptyStateVisibility;

public abstract class CommentDividerBinding extends ViewDataBinding {
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @Bindable
    protected EmptyStateVisibility commentInfo;

    protected CommentDividerBinding(DataBindingComponent _bindingComponent, View _root,
    View topDivider, View bottomDivider) {
        // No observable fields are tracked, so the field count passed is zero.
        super(_bindingComponent, _root, 0);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
    public abstract void setCommentInfo(@Nullable EmptyStateVisibility CommentInfo);
}

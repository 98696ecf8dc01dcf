/*
 * Base binding for a layout whose one bound view is a CommentInputView, exposed as a final field.
 * Passing 0 to ViewDataBinding declares that no observable local fields are tracked.
 */
package com.ss.android.auto.commentpublish.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.ss.android.auto.commentpublish.view.CommentInputView;

public abstract class AbstractCommentInputBinding extends ViewDataBinding {
    @NonNull
    public final CommentInputView commentInputView;

    protected AbstractCommentInputBinding(DataBindingComponent fVar, View view, CommentInputView commentInputView) {
        super(fVar, view, 0);
        this.commentInputView = commentInputView;
    }
}

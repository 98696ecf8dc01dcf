/*
 * Concrete binding that maps a layout's single view to a CommentInputView and tracks one dirty
 * flag. The public constructor maps the views, then the private one casts the first mapped object,
 * tags the root with this binding and marks everything dirty. Since the layout declares no
 * variables, executeBindings only clears the flag.
 */
package com.ss.android.auto.commentpublish.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.auto.commentpublish.view.CommentInputView;
import com.ss.android.autoprice.R;

public final class CommentInputBindingImpl extends AbstractCommentInputBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags;

    public CommentInputBindingImpl(@Nullable DataBindingComponent fVar, @NonNull View view) {
        // mapBindings is asked for one view slot; with no includes and no extra id table, slot 0
        // holds the root, which must be a CommentInputView or the cast fails.
        this(fVar, view, mapBindings(fVar, view, 1, sIncludes, sViewsWithIds));
    }

    private CommentInputBindingImpl(DataBindingComponent fVar, View view, Object[] objArr) {
        super(fVar, view, (CommentInputView) objArr[0]);
        // The initial -1 sets every bit; invalidateAll then replaces it with the single flag this
        // binding uses.
        this.dirtyFlags = -1L;
        this.commentInputView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered.
        return false;
    }
}

/*
 * Binds one EmptyStateVisibility value to a layout whose root is a FrameLayout holding two divider
 * views. setCommentInfo, or setVariable with BR.commentInfo, stores the value, sets dirty bit 0x1
 * and schedules a rebind. executeBindings then reads and clears the bits under the lock and sets
 * each divider's visibility from the value. Bit 0x2 marks a full rebind and triggers the same
 * update.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.autoprice.R;

public final class CommentDividerBindingImpl extends CommentDividerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout rootLayout;

    public CommentDividerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the inflated tree: slot 0 is the root
        // FrameLayout, slot 1 the bottom divider and slot 2 the top divider, in the order the
        // private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommentDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            );
        // These views were found through their binding tags, so the tags are cleared to leave
        // setTag free for other code.
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starting with the full-rebind bit makes the first pass set both dividers even if
        // setCommentInfo is never called. With a null value, both get visibility 0, which is
        // View.VISIBLE.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void setCommentInfo(@Nullable com.ss.android.globalcard.binding2.EmptyStateVisibility CommentInfo) {
        this.commentInfo = CommentInfo;
        synchronized(this) {
            // The bit is OR-ed in under the lock, so a pass that is clearing bits under the same
            // lock cannot drop this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ss.android.globalcard.BR.commentInfo);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // commentInfo
        com.ss.android.globalcard.binding2.EmptyStateVisibility commentInfo = this.commentInfo;
        // commentInfo != null ? commentInfo.getVisibilityIfEmpty() : 0
        int commentInfoGetVisibilityIfEmptyCommentInfoInt0 = 0;
        // commentInfo != null ? commentInfo.getVisibilityIfNotEmpty() : 0
        int commentInfoGetVisibilityIfNotEmptyCommentInfoInt0 = 0;

        // Mask 0x3 covers both the value bit and the full-rebind bit. For example, after
        // setCommentInfo alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both getters are
        // read.
        if ((dirtyFlags & 0x3L) != 0 && commentInfo != null) {
                commentInfoGetVisibilityIfNotEmptyCommentInfoInt0 = commentInfo.getVisibilityIfNotEmpty();
                commentInfoGetVisibilityIfEmptyCommentInfoInt0 = commentInfo.getVisibilityIfEmpty();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The top divider follows getVisibilityIfNotEmpty and the bottom divider follows
            // getVisibilityIfEmpty.
            this.topDivider.setVisibility(commentInfoGetVisibilityIfNotEmptyCommentInfoInt0);
            this.bottomDivider.setVisibility(commentInfoGetVisibilityIfEmptyCommentInfoInt0);
        }
    }
    // 0x1 commentInfo, 0x2 full rebind
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.ss.android.globalcard.BR.commentInfo == variableId) {
            setCommentInfo((com.ss.android.globalcard.binding2.EmptyStateVisibility) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is no change to take up.
        return false;
    }
}

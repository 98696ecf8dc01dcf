/*
 * Concrete binding for the empty-state layout: it finds the container, divider and empty view by
 * slot, then only tracks whether a rebind is pending. With no variables and no observed fields, a
 * rebind just clears the dirty flag, so hasPendingBindings turns false after the first
 * executeBindings.
 */
package com.ss.android.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.emptyview.BasicCommonEmptyView;

public final class EmptyViewBindingImpl extends EmptyViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Slot 0 is left for the tagged root container; the view with id wg fills slot 1 (the
        // divider) and a70 fills slot 2 (the empty view), matching the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wg, 1);
        sViewsWithIds.put(R.id.a70, 2);
    }

    public EmptyViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, one for each view the layout binds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EmptyViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BasicCommonEmptyView) bindings[2], (View) bindings[1],
                (RelativeLayout) bindings[0]);
        // This marks everything dirty until invalidateAll() narrows it to the single rebind bit.
        this.mDirtyFlags = -1;
        // Clears the tag that mapBindings read to locate the container.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables to set, so every id is refused.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}

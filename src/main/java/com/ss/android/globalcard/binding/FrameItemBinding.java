/*
 * Concrete binding for a frame layout with a top view, a bottom view and no variables. The
 * constructor resolves three slots and hands two of them to CardBaseBinding. With nothing to copy
 * into the views, invalidateAll and executeBindings only raise and clear a single dirty flag,
 * which is what hasPendingBindings reports.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.autoprice.R;

public final class FrameItemBinding extends CardBaseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two child ids to slots 1 and 2. The root, in slot 0, is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mContainer;
    /**
     * Any nonzero value means a rebind is pending. The constructor's invalidateAll replaces the
     * initial -1 with 1.
     */
    private long mDirtyFlags = -1L;

    public FrameItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FrameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as topView and slot 1 as bottomView.
        super(bindingComponent, root, (View) bindings[2], (View) bindings[1]);
        mContainer = (FrameLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        mContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected final void executeBindings() {
        // Nothing is bound here, so the pass only marks the binding clean. After it runs,
        // hasPendingBindings returns false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.abh, 1);
        sViewsWithIds.put(R.id.t3, 2);
    }

    /**
     * Returning false for every id tells callers that no variable of that id exists here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is no change to take up.
        return false;
    }
}

/*
 * Maps a layout with a LinearLayout root and one title TextView, and runs the usual dirty-flag
 * cycle with nothing to bind. invalidateAll() sets bit 1, hasPendingBindings() reports it, and
 * executeBindings() resets it.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;

/**
 * Binding with no variables; executeBindings() only clears flags and never writes to the title.
 */
public final class SingleTextBinding extends SingleTextBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout root;

    static {
        // The title is found by id into slot 1. Slot 0 is the root.
        sViewsWithIds.put(R.id.b9t, 1);
    }

    public SingleTextBinding(@Nullable DataBindingComponent bindingcomponent, @NonNull View root) {
        // 2 slots: root and title.
        this(bindingcomponent, root, mapBindings(bindingcomponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SingleTextBinding(DataBindingComponent bindingcomponent, View root, Object[] bindings) {
        super(bindingcomponent, root, (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.root = (LinearLayout) bindings[0];
        // Clears only the root's binding tag. The title, found by id, is left untouched here.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, because there is no variable to mark.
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

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Maps the drawee layout's views into the base binding and keeps only a dirty flag, because the
 * layout has no variables or expressions. invalidateAll sets the flag and schedules a rebind,
 * hasPendingBindings reports it, and executeBindings just clears it.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;

public final class DraweeLayoutBindingImpl extends DraweeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.c4, 2);
        sViewsWithIds.put(R.id.c5, 3);
        sViewsWithIds.put(R.id.ly, 4);
        sViewsWithIds.put(R.id.c6, 5);
    }

    /**
     * All bits are set until the constructor's invalidateAll reduces the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public DraweeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots: 0 and 1 are tagged views, and 2 to 5 are filled from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds
        ));
    }

    private DraweeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes topLayout and slot 0 becomes bottomLayout, following the base
        // constructor's parameter order.
        super(bindingComponent, root, (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[0], (SimpleDraweeView) bindings[4],
                (View) bindings[2], (View) bindings[3], (FrameLayout) bindings[5]
        );
        // Both tagged layouts have their tags cleared once mapping has found them.
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Marks the whole binding dirty and schedules a pass, which is how the constructor makes
        // the first pass happen.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // No view is touched; after this, hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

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

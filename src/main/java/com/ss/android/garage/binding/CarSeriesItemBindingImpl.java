/*
 * Binds the car series item layout, which has no variables. The static table maps eight view ids
 * to slots 1 to 8 of the array that mapBindings fills from the root, and slot 0 is cast to
 * LinearLayout. The constructor hands these slots to the superclass in its own parameter order.
 * With nothing to bind, the only state is one dirty flag: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;

public final class CarSeriesItemBindingImpl extends CarSeriesItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bc0, 1);
        sViewsWithIds.put(R.id.hx, 2);
        sViewsWithIds.put(R.id.jc, 3);
        sViewsWithIds.put(R.id.bc1, 4);
        sViewsWithIds.put(R.id.a_o, 5);
        sViewsWithIds.put(R.id.bc2, 6);
        sViewsWithIds.put(R.id.bc3, 7);
        sViewsWithIds.put(R.id.bc4, 8);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the single 0x1 bit.
     */
    private long mDirtyFlags = -1L;

    public CarSeriesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds
        ));
    }

    private CarSeriesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[5], (ImageView) bindings[8],
                (ImageView) bindings[7], (ImageView) bindings[6],
                (RelativeLayout) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[4],
                (TextView) bindings[3], (TextView) bindings[2]);
        // Clears the tag that was read during mapping, so the view's tag slot is free afterwards.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the 0x1 from invalidateAll, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No view is touched, so clearing the flag is the whole job; hasPendingBindings then
            // returns false until invalidateAll runs again.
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

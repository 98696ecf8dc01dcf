/*
 * Wraps a layout made of a root RelativeLayout holding a child view pager, a container and an
 * empty view, and exposes those views without binding any data to them. Because the layout has no
 * variables, invalidateAll sets a single bit, executeBindings only clears the flags, and
 * setVariable rejects every id. hasPendingBindings is therefore true only between an invalidation
 * and the next binding pass.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;

public final class EmptyPagerBinding extends EmptyPagerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The three child views are found by id into slots 1 to 3. Slot 0, the root, is found
        // through its binding tag.
        sViewsWithIds.put(R.id.a6z, 1);
        sViewsWithIds.put(R.id.j6, 2);
        sViewsWithIds.put(R.id.j5, 3);
    }

    /**
     * Starts at -1 and is narrowed to 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final RelativeLayout rootLayout;

    public EmptyPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the pager, 2 the container and 3 the empty view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EmptyPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in the order empty view, container, pager. That follows the base
        // constructor's parameters, not the slot numbers.
        super(bindingComponent, root, (com.ss.android.article.base.feature.feed.ui.CommonEmptyView) bindings[3], (RelativeLayout) bindings[2], (com.ss.android.garage.view.AtlasDetailChildViewPager) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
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
        // Only clears the flags, since there is nothing to push to the views. A single pass is
        // enough to end pending bindings.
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

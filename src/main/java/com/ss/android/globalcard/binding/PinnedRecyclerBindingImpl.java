/*
 * Attaches a SimpleRecyclerAdapter to the PinnedRecyclerView of a layout rooted in a
 * RelativeLayout, built from the bound RecyclerItemStore and ItemEventListener. Setting either
 * variable sets a dirty bit and schedules a rebind. executeBindings then builds a new adapter from
 * the current store and listener and sets it on the recycler.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

public final class PinnedRecyclerBindingImpl extends PinnedRecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public PinnedRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots: slot 0 is the root RelativeLayout and slot 1 is the
        // recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PinnedRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit alone is enough for the first pass, because the mask in
                // executeBindings includes 0x4.
                mDirtyFlags = 0x4L;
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
    public final void setAdapterModel(@Nullable RecyclerItemStore AdapterModel) {
        this.adapterModel = AdapterModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ss.android.globalcard.BR.adapterModel);
        super.requestRebind();
    }
    @Override
    public final void setAdapterListener(@Nullable SimpleRecyclerAdapter.ItemEventListener AdapterListener) {
        this.adapterListener = AdapterListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ss.android.globalcard.BR.adapterListener);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // adapterModel
        RecyclerItemStore adapterModel = this.adapterModel;
        // adapterListener
        SimpleRecyclerAdapter.ItemEventListener adapterListener = this.adapterListener;

        // Mask 0x7 covers either variable and the full rebind. So changing only the listener also
        // replaces the adapter with a new one built from the same store. If adapterModel is null,
        // nothing is set and the recycler keeps whatever adapter it already had.
        if ((dirtyFlags & 0x7L) != 0) {

            if (recyclerView!= null) {
                if(adapterModel != null) {
                    com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter adapterNew = new com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter(recyclerView, adapterModel);
                    // The listener is set on the new adapter before the adapter is attached. A
                    // null listener is passed on as is.
                    adapterNew.setItemListener(adapterListener);
                    this.recyclerView.setAdapter(adapterNew);
                }
            }
        }
    }
    // 0x1 adapterModel, 0x2 adapterListener, 0x4 full rebind
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false, so the caller knows the variable does not belong to this
        // layout.
        if (com.ss.android.globalcard.BR.adapterModel == variableId) {
            setAdapterModel((RecyclerItemStore) variable);
        } else if (com.ss.android.globalcard.BR.adapterListener == variableId) {
            setAdapterListener((SimpleRecyclerAdapter.ItemEventListener) variable);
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

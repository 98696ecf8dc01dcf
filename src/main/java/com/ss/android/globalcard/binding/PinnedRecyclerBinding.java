/*
 * Base class for a layout that holds one PinnedRecyclerView and two bindable variables, an item
 * store and an item event listener. The subclass builds the recycler's adapter from these two
 * variables.
 */
package com.ss.android.globalcard.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

public abstract class PinnedRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final PinnedRecyclerView recyclerView;
    /**
     * No adapter is attached until this value is non-null; setting the listener alone does not
     * attach one.
     */
    @Bindable
    protected RecyclerItemStore adapterModel;
    @Bindable
    protected SimpleRecyclerAdapter.ItemEventListener adapterListener;

    protected PinnedRecyclerBinding(DataBindingComponent _bindingComponent, View _root,
    PinnedRecyclerView recyclerView) {
        // No observable fields are tracked, so the field count passed is zero.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
    public abstract void setAdapterModel(@Nullable RecyclerItemStore AdapterModel);
    public abstract void setAdapterListener(@Nullable SimpleRecyclerAdapter.ItemEventListener AdapterListener);
}

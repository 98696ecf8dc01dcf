/*
 * Binds the scroll listener, footer and header variables to the gold list's recycler view and
 * swipe layout. Each setter records a dirty bit and requests a rebind. executeBindings takes the
 * bits under the lock, clears them and calls only the binding helpers whose masks match. A full
 * invalidate (bit 32) runs every helper, including enabling refresh on the swipe layout.
 */
package com.ss.android.mine.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.view.SuperRecyclerView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.globalcard.binding.BindingAdapters;
import com.ss.android.auto.binding.SwipeLayoutBindings;
import com.ss.android.helper.ActivityViewHelper;
import com.ss.android.mine.MineBR;

public final class FragmentMineGoldItemBindingImpl extends FragmentMineGoldItemBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bits: 1 scrollListener, 4 footerModel, 8 footerListener, 16 footerView, 32 full invalidate.
     * The initial -1 has every bit set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        // The empty text is found by id and fills slot 2.
        viewIds.put(R.id.a8j, 2);
    }

    public FragmentMineGoldItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of binding slots, indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private FragmentMineGoldItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the swipe layout at the root, slot 1 the recycler view and slot 2 the empty
        // text. The order must match the super constructor.
        super(bindingComponent, root, (TextView) bindings[2], (SuperRecyclerView) bindings[1], (SwipeToLoadLayout) bindings[0]);
        // The empty text was found by id, not by tag, so only these two views need their tags
        // cleared.
        this.recyclerView.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 32 is a bit that every group in executeBindings tests, so a full invalidate reruns
            // all four helpers.
            this.mDirtyFlags = 32;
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
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is bound.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case MineBR.scrollListener:
                setScrollListener((RecyclerView.OnScrollListener) variable);
                return true;
            case MineBR.footerModel:
                setFooterModel((FooterModel) variable);
                return true;
            case MineBR.footerListener:
                setFooterListener((FooterModel.RetryListener) variable);
                return true;
            case MineBR.footerView:
                setFooterView((View) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setScrollListener(@Nullable RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(MineBR.scrollListener);
        super.requestRebind();
    }

    @Override
    public final void setFooterModel(@Nullable FooterModel footerModel) {
        this.footerModel = footerModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(MineBR.footerModel);
        super.requestRebind();
    }

    @Override
    public final void setFooterListener(@Nullable FooterModel.RetryListener footerListener) {
        this.footerListener = footerListener;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(MineBR.footerListener);
        super.requestRebind();
    }

    @Override
    public final void setFooterView(@Nullable View footerView) {
        this.footerView = footerView;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(MineBR.footerView);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock keeps bits set by setters during binding for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RecyclerView.OnScrollListener scrollListener = this.scrollListener;
        ItemEventListener adapterItem = this.adapterItem;
        FooterModel footerModel2 = this.footerModel;
        FooterModel.RetryListener footerListener = this.footerListener;
        View footerView = this.footerView;
        // 33 is 32 plus 1: a full invalidate or a new scroll listener.
        if ((dirtyFlags & 33) != 0) {
            ActivityViewHelper.bindScrollListener(this.recyclerView, scrollListener);
        }
        // 46 is 32 plus 8, 4 and 2. The footer model, retry listener and item listener are passed
        // together, so a change to either setter's value rebinds the footer with the current
        // values of all three.
        if ((dirtyFlags & 46) != 0) {
            BindingAdapters.bindFooter(this.recyclerView, footerModel2, footerListener, adapterItem);
        }
        if ((dirtyFlags & 32) != 0) {
            // Refresh is enabled with a constant true, so this runs only on a full invalidate.
            SwipeLayoutBindings.bindRefreshEnabled(this.swipeLayout, true);
        }
        // 48 is 32 plus 16: a full invalidate or a new footerView, which becomes the swipe
        // layout's header.
        if ((dirtyFlags & 48) != 0) {
            SwipeLayoutBindings.bindHeaderView(this.swipeLayout, footerView);
        }
    }
}

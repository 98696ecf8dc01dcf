/*
 * Binds a swipe-to-refresh layout and its recycler view to six variables: a scroll listener, an
 * item event listener, a footer model, a loading flag, a footer retry listener and a header
 * content view. Each setter stores its value in the inherited field, sets its own dirty bit and
 * requests a rebind. executeBindings then calls only the adapters whose inputs changed, using one
 * mask per adapter. Bit 64 from invalidateAll makes them all run.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.auto.binding.SwipeLayoutBindings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.view.SuperRecyclerView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.globalcard.BR;
import com.ss.android.binding.RecyclerBindingAdapter;

public final class LoadMoreBindingImpl extends SwipeRecyclerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is needed because both views of the 2-slot array are bound ones.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits 1, 2, 4, 8, 16 and 32 belong to the six setters in the order they appear below. Bit 64
     * is a full invalidation.
     */
    private long mDirtyFlags;

    public LoadMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LoadMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The recycler view comes from slot 1 and the refresh layout from slot 0, the reverse of
        // the parameter order.
        super(bindingComponent, root, (SuperRecyclerView) bindings[1], (SwipeToLoadLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // The -1 above is replaced by bit 64 here, so the first pass runs all four adapters with
        // whatever the variables hold.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 64 is the one bit shared by all four masks in executeBindings, so this makes every
            // adapter run once.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // com.ss.android.globalcard.binding.SwipeRecyclerBinding
    public final void setScrollListener(@Nullable RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.scrollListener);
        super.requestRebind();
    }

    @Override // com.ss.android.globalcard.binding.SwipeRecyclerBinding
    public final void setAdapterListener(@Nullable SimpleRecyclerAdapter.ItemEventListener adapterListener) {
        this.adapterListener = adapterListener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.adapterListener);
        super.requestRebind();
    }

    @Override // com.ss.android.globalcard.binding.SwipeRecyclerBinding
    public final void setFooterModel(@Nullable FooterModel footerModel) {
        this.footerModel = footerModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.footerModel);
        super.requestRebind();
    }

    @Override // com.ss.android.globalcard.binding.SwipeRecyclerBinding
    public final void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.loadingEnabled);
        super.requestRebind();
    }

    @Override // com.ss.android.globalcard.binding.SwipeRecyclerBinding
    public final void setFooterListener(@Nullable FooterModel.RetryListener footerListener) {
        this.footerListener = footerListener;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.footerListener);
        super.requestRebind();
    }

    @Override // com.ss.android.globalcard.binding.SwipeRecyclerBinding
    public final void setContentView(@Nullable View contentView) {
        this.contentView = contentView;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.contentView);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected final void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared before the inherited fields are read, so a setter called
        // during this pass schedules a further pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RecyclerView.OnScrollListener scrollListener = this.scrollListener;
        SimpleRecyclerAdapter.ItemEventListener itemEventListener = this.adapterListener;
        FooterModel footerModel = this.footerModel;
        boolean loadingEnabled = this.loadingEnabled;
        FooterModel.RetryListener retryListener = this.footerListener;
        View contentView = this.contentView;
        // 65 is bit 64 plus the scroll-listener bit 1.
        if ((65 & dirtyFlags) != 0) {
            RecyclerBindingAdapter.bindScrollListener(this.recyclerView, scrollListener);
        }
        // 86 is 64 plus bits 2, 4 and 16. A change to any of the item listener, footer model or
        // retry listener re-runs the footer binding with all three current values. Example: a lone
        // setFooterModel call sets bit 4. Then 86 & 4 is nonzero while 65, 72 and 96 give zero, so
        // only this call runs.
        if ((86 & dirtyFlags) != 0) {
            BindingAdapters.bindFooter(this.recyclerView, footerModel, retryListener, itemEventListener);
        }
        // 72 is 64 plus the loading-flag bit 8.
        if ((72 & dirtyFlags) != 0) {
            SwipeLayoutBindings.bindRefreshEnabled(this.refreshLayout, loadingEnabled);
        }
        // 96 is 64 plus the content-view bit 32.
        if ((dirtyFlags & 96) != 0) {
            SwipeLayoutBindings.bindHeaderView(this.refreshLayout, contentView);
        }
    }

    /**
     * Routes a variable by its generated id to the matching setter and returns false for ids this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.scrollListener == variableId) {
            setScrollListener((RecyclerView.OnScrollListener) variable);
        } else if (BR.adapterListener == variableId) {
            setAdapterListener((SimpleRecyclerAdapter.ItemEventListener) variable);
        } else if (BR.footerModel == variableId) {
            setFooterModel((FooterModel) variable);
        } else if (BR.loadingEnabled == variableId) {
            // The value for this id is cast to Boolean and unboxed, so it must be a non-null
            // Boolean.
            setLoadingEnabled((Boolean) variable);
        } else if (BR.footerListener == variableId) {
            setFooterListener((FooterModel.RetryListener) variable);
        } else if (BR.contentView == variableId) {
            setContentView((View) variable);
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

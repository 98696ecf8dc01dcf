/*
 * Records which of the four variables changed as bits in mDirtyFlags and, when the binding runs,
 * pushes only the affected values into the recycler view: the scroll listener through one adapter,
 * and the footer model, retry listener and item listener together through another. Setters and
 * invalidateAll set bits and request a rebind; executeBindings takes the flags under the lock and
 * reads each field once.
 */
package com.ss.android.garage.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.view.SuperRecyclerView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.binding.RecyclerBindingAdapter;
import com.ss.android.garage.BR;
import com.ss.android.globalcard.binding.BindingAdapters;

public final class RecyclerBindingImpl extends RecyclerBinding {

  /**
   * Bits: 0x1 scroll listener, 0x2 item, 0x4 footer model, 0x8 footer state, 0x10 everything; the
   * constructor replaces the initial -1 with 0x10.
   */
  private long mDirtyFlags = -1;
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public RecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for a one-slot bindings array; slot 0 is the root, which is the recycler view itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private RecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (com.ss.android.basicapi.framework.view.SuperRecyclerView) bindings[0]
        );
    // Clears the view's layout tag, then marks root as belonging to this binding.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next rebind instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    ItemEventListener item = this.item;
    RecyclerView.OnScrollListener scrollListener = this.scrollListener;
    FooterModel footerModel = this.footerModel;
    FooterModel.RetryListener footerState = this.footerState;

    // 0x11 matches a scroll listener change or a full invalidation.
    if ((dirtyFlags & 0x11L) != 0) {
        RecyclerBindingAdapter.bindScrollListener(this.recyclerView, scrollListener);
    }
    // 0x1e matches item, footer model, footer state or a full invalidation; for example
    // setFooterModel leaves 0x4, which skips the scroll branch and rebinds the footer with all
    // three current values.
    if ((dirtyFlags & 0x1eL) != 0) {
        BindingAdapters.bindFooter(this.recyclerView, footerModel, footerState, item);
    }
  }

  @Override
  public final void setScrollListener(@Nullable RecyclerView.OnScrollListener scrollListener) {

    this.scrollListener = scrollListener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.scrollListener);
    super.requestRebind();
  }
  @Override
  public final void setItem(@Nullable ItemEventListener item) {

    this.item = item;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  @Override
  public final void setFooterModel(@Nullable FooterModel footerModel) {

    this.footerModel = footerModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.footerModel);
    super.requestRebind();
  }
  @Override
  public final void setFooterState(@Nullable FooterModel.RetryListener footerState) {

    this.footerState = footerState;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.footerState);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      if (BR.scrollListener == variableId) {
          setScrollListener((RecyclerView.OnScrollListener) variable);
      } else if (BR.item == variableId) {
          setItem((ItemEventListener) variable);
      } else if (BR.footerModel == variableId) {
          setFooterModel((FooterModel) variable);
      } else if (BR.footerState == variableId) {
          setFooterState((FooterModel.RetryListener) variable);
      } else {
          return false;
      }
      return true;
  }
}

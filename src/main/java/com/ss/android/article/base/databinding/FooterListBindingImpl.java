/*
 * Binds the four footer-list variables onto the SuperRecyclerView through a dirty-bit mask. Each
 * setter sets its own bit (scrollListener 0x1, itemModel 0x2, footer 0x4, footerState 0x8) and
 * requests a rebind, and invalidateAll sets 0x10. executeBindings takes and clears the mask under
 * the lock. It then reapplies the scroll listener for bits 0x11 and rebinds the footer for bits
 * 0x1e, so each group is redone only when one of its inputs changed.
 */
package com.ss.android.article.base.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.article.base.NotifyIds;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel.RetryListener;
import com.ss.android.globalcard.binding.BindingAdapters;
import com.ss.android.helper.ActivityViewHelper;

public final class FooterListBindingImpl extends FooterListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x10, which
   * still makes the first pass run both groups.
   */
  private long mDirtyFlags = -1L;

  public FooterListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No ids or includes are listed, so one slot is enough and it holds the recycler view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FooterListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (com.ss.android.basicapi.framework.view.SuperRecyclerView) bindings[0]
      );
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during binding leaves a fresh
      // bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.support.v7.widget.RecyclerView.OnScrollListener scrollListener = this.scrollListener;
    RetryListener footerState = this.footerState;
    com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel footer = this.footer;
    com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener itemModel = this.itemModel;

    // After setFooter alone the mask is 0x4: 0x4 & 0x11 is 0, so the listener is left alone, and
    // 0x4 & 0x1e is 0x4, so bindFooter runs.
    if ((dirtyFlags & 0x11L) != 0) {
        ActivityViewHelper.setOnScrollListener(this.recyclerView, scrollListener);
    }
    if ((dirtyFlags & 0x1eL) != 0) {

        // footer, footerState and itemModel always go to bindFooter together, so a change to any
        // one of them resends all three.
        BindingAdapters.bindFooter(this.recyclerView, footer, footerState, itemModel);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // This assignment drops any pending bits, but 0x10 is covered by both masks, so everything
      // is rebound.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never cause a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Routes a generic variable id to its typed setter; unknown ids return false and change
    // nothing, and a value of the wrong type throws ClassCastException.
    if (NotifyIds.scrollListener == variableId) {
      setScrollListener((android.support.v7.widget.RecyclerView.OnScrollListener) variable);
    } else if (NotifyIds.footer == variableId) {
      setFooter((com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel) variable);
    } else if (NotifyIds.footerState == variableId) {
      setFooterState((RetryListener) variable);
    } else if (NotifyIds.itemModel == variableId) {
      setItemModel((com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public final void setScrollListener(@Nullable android.support.v7.widget.RecyclerView.OnScrollListener scrollListener) {
    // The field is written before its bit is set, so the next executeBindings reads the new value.
    this.scrollListener = scrollListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(NotifyIds.scrollListener);
    super.requestRebind();
  }

  @Override
  public final void setFooter(@Nullable com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel footer) {
    this.footer = footer;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(NotifyIds.footer);
    super.requestRebind();
  }

  @Override
  public final void setFooterState(@Nullable RetryListener footerState) {
    this.footerState = footerState;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(NotifyIds.footerState);
    super.requestRebind();
  }

  @Override
  public final void setItemModel(@Nullable com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener itemModel) {
    this.itemModel = itemModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(NotifyIds.itemModel);
    super.requestRebind();
  }

}

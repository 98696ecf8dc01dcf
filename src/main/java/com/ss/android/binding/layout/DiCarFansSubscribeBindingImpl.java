/*
 * Concrete binding for the recycler layout. Each setter stores its variable, sets one dirty bit
 * and schedules a rebind. executeBindings later reads and clears those bits to decide which
 * binding adapters to call. Bits 0x1, 0x2, 0x4 and 0x8 belong to recyclerListener, adapterItem,
 * footerModel and footerListener, and 0x10 marks a full invalidation. The scroll listener and the
 * footer are bound separately, so changing one does not rebind the other.
 */
package com.ss.android.binding.layout;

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
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.binding.BR;

public final class DiCarFansSubscribeBindingImpl extends DiCarFansSubscribeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = null;

  public DiCarFansSubscribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // With a size of 1 and no view IDs, mapBindings collects only the root, which lands in slot 0
    // and is the recycler view itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
  }
  private DiCarFansSubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 
        (SuperRecyclerView) bindings[0]
        );
    // Clears the layout tag once the view is mapped, then setRootTag records this binding on the
    // root. invalidateAll makes the first pass bind everything.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so earlier bits are replaced by the single full-refresh bit,
        // which both masks in executeBindings include.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setRecyclerListener(@Nullable RecyclerView.OnScrollListener RecyclerListener) {
    this.recyclerListener = RecyclerListener;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.recyclerListener);
    super.requestRebind();
  }

  @Override
  public void setAdapterItem(@Nullable SimpleRecyclerAdapter.ItemEventListener AdapterItem) {
    this.adapterItem = AdapterItem;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.adapterItem);
    super.requestRebind();
  }

  @Override
  public void setFooterModel(@Nullable FooterModel FooterModel) {
    this.footerModel = FooterModel;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.footerModel);
    super.requestRebind();
  }

  @Override
  public void setFooterListener(@Nullable FooterModel.RetryListener FooterListener) {
    this.footerListener = FooterListener;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.footerListener);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock. A setter that runs during binding therefore
    // sets a fresh bit for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
    // recyclerListener
    RecyclerView.OnScrollListener recyclerListener = this.recyclerListener;
    // adapterItem
    SimpleRecyclerAdapter.ItemEventListener adapterItem = this.adapterItem;
    // footerModel
    FooterModel footerModel = this.footerModel;
    // footerListener
    FooterModel.RetryListener footerListener = this.footerListener;
    // 0x11 is recyclerListener (0x1) or a full refresh (0x10). For example, after only
    // setFooterModel the flags are 0x4, and 0x4 & 0x11 is 0, so the scroll listener is not
    // rebound.
    if ((dirtyFlags & 0x11L) != 0) {
      com.ss.android.binding.RecyclerBindingAdapter.bindScrollListener(this.recyclerView, recyclerListener);
    }
    // 0x1e covers adapterItem, footerModel, footerListener and a full refresh. Any one of them
    // rebinds the footer with all three current values, because bindFooter takes them together.
    if ((dirtyFlags & 0x1eL) != 0) {
      com.ss.android.globalcard.binding.BindingAdapters.bindFooter(this.recyclerView, footerModel, footerListener, adapterItem);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Dispatches by variable ID. An unknown ID returns false and changes nothing, and a value of
    // the wrong type fails its cast with ClassCastException.
    if (BR.recyclerListener == variableId) {
      setRecyclerListener((RecyclerView.OnScrollListener) variable);
    } else if (BR.adapterItem == variableId) {
      setAdapterItem((SimpleRecyclerAdapter.ItemEventListener) variable);
    } else if (BR.footerModel == variableId) {
      setFooterModel((FooterModel) variable);
    } else if (BR.footerListener == variableId) {
      setFooterListener((FooterModel.RetryListener) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

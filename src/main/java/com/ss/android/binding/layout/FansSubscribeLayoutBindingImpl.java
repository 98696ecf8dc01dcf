/*
 * Concrete binding that keeps the swipe layout's refresh enabled and its header view set to the
 * container variable. setContainer marks bit 0x1 and schedules a rebind. invalidateAll marks 0x2,
 * and executeBindings turns these bits into calls on SwipeLayoutBindings.
 */
package com.ss.android.binding.layout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.SuperSwipeToLoadLayout;
import com.ss.android.binding.BR;

public final class FansSubscribeLayoutBindingImpl extends FansSubscribeLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds;
  static {
    // Maps the three inner view IDs to slots 1 to 3. Slot 0 holds the root, which is the swipe
    // layout.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.bb, 1);
    viewIds.put(R.id.a7n, 2);
    viewIds.put(R.id.u2, 3);
  }

  public FansSubscribeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 4 covers the root plus the three ID-mapped views. The constructor below reorders
    // the slots into the superclass parameters.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
  }
  private FansSubscribeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 
        (FrameLayout) bindings[3]
        , (RecyclerView) bindings[2]
        , (HeaderViewPager) bindings[1]
        , (SuperSwipeToLoadLayout) bindings[0]
        );
    this.swipeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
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
  public void setContainer(@Nullable View Container) {
    this.container = Container;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.container);
    super.requestRebind();
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
    // container
    View container = this.container;
    // Refresh is enabled only on a full pass (0x2), because its value is the constant true and
    // depends on no variable.
    if ((dirtyFlags & 0x2L) != 0) {
      com.ss.android.auto.binding.SwipeLayoutBindings.bindRefreshEnabled(this.swipeLayout, true);
    }
    // 0x3 fires on a container change or a full pass. For example, setContainer alone gives 0x1,
    // so only the header view is rebound, which may be with null.
    if ((dirtyFlags & 0x3L) != 0) {
      com.ss.android.auto.binding.SwipeLayoutBindings.bindHeaderView(this.swipeLayout, container);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.container is accepted; any other ID returns false.
    if (BR.container == variableId) {
      setContainer((View) variable);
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

/*
 * Concrete binding with no variables of its own. It maps the views, including the nested content
 * layout, and forwards invalidation, pending checks and binding passes to contentBinding.
 */
package com.ss.android.binding.layout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ss.android.autoprice.R;

public final class LayoutSubscribeDriveBindingImpl extends LayoutSubscribeDriveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);


  @Nullable
  private static final SparseIntArray viewIds;
  static {
    // Declares that slot 1, the frame, includes subscribe_drive_content_layout into slot 2, built
    // from R.layout.xh. The three view IDs fill slots 3 to 5.
    includes.setIncludes(1, new String[] {"subscribe_drive_content_layout"}, new int[] {2}, new int[] {R.layout.xh});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.h6, 3);
    viewIds.put(R.id.aqz, 4);
    viewIds.put(R.id.j_, 5);
  }
  // views
  @NonNull
  private final FrameLayout frame2;

  public LayoutSubscribeDriveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0, the frame at 1, the included content binding at 2 and three
    // ID-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
  }
  private LayoutSubscribeDriveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 
        (FrameLayout) bindings[1]
        , (ImageView) bindings[3]
        , (ProgressBar) bindings[5]
        , (LinearLayout) bindings[4]
        , (SubscribeDriveContentLayoutBinding) bindings[2]
        );
    this.frame.setTag(null);
    this.frame2 = (FrameLayout) bindings[0];
    this.frame2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, so a full refresh of this layout also rebinds the
    // content.
    this.contentBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work is reported if this binding or the included one has dirty flags.
    if(this.contentBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
    // Nothing here is bound directly, so this pass only clears its own flags and then runs the
    // included binding's pass.
    executeBindingsOn(this.contentBinding);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

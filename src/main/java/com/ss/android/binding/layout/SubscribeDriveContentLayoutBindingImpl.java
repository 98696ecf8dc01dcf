/*
 * Concrete binding that only locates the content layout's views. mapBindings fills nineteen slots,
 * the root frame at 0 and eighteen ID-mapped views at 1 to 18, and the constructor hands them to
 * the superclass. With no variables, executeBindings just clears the flag and setVariable rejects
 * every ID.
 */
package com.ss.android.binding.layout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.CenterTextView;
import com.ss.android.common.ui.view.LoadingFlashView;

public final class SubscribeDriveContentLayoutBindingImpl extends SubscribeDriveContentLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds;
  static {
    // Each view ID gets a fixed slot. The slot numbers, not the order of this list, decide which
    // superclass field a view ends up in through the constructor below.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.b5w, 1);
    viewIds.put(R.id.b5x, 2);
    viewIds.put(R.id.a46, 3);
    viewIds.put(R.id.a47, 4);
    viewIds.put(R.id.b5y, 5);
    viewIds.put(R.id.b5z, 6);
    viewIds.put(R.id.z7, 7);
    viewIds.put(R.id.z8, 8);
    viewIds.put(R.id.il, 9);
    viewIds.put(R.id.im, 10);
    viewIds.put(R.id.b60, 11);
    viewIds.put(R.id.b61, 12);
    viewIds.put(R.id.b62, 13);
    viewIds.put(R.id.b63, 14);
    viewIds.put(R.id.b4q, 15);
    viewIds.put(R.id.b64, 16);
    viewIds.put(R.id.j5, 17);
    viewIds.put(R.id.j6, 18);
  }
  // views
  @NonNull
  private final FrameLayout rootFrame;

  public SubscribeDriveContentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size of 19 is one more than the highest slot, 18, because slot 0 holds the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewIds));
  }
  private SubscribeDriveContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in the superclass parameter order, not in slot order. For example, avatar
    // comes from slot 3 and the empty view from slot 17. A view of another type in a slot fails
    // here with ClassCastException.
    super(bindingComponent, root, 
        (SimpleDraweeView) bindings[3]
        , (TextView) bindings[4]
        , (CenterTextView) bindings[5]
        , (CommonEmptyView) bindings[17]
        , (EditText) bindings[9]
        , (EditText) bindings[6]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[13]
        , (LoadingFlashView) bindings[18]
        , (TextView) bindings[1]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[10]
        , (TextView) bindings[8]
        , (TextView) bindings[12]
        , (TextView) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        );
    this.rootFrame = (FrameLayout) bindings[0];
    // The root's layout tag is cleared, and setRootTag records the binding on the root, before the
    // initial invalidation.
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The bit 0x1 only marks a pending pass. executeBindings has nothing to bind and simply
        // clears it.
        dirtyFlags = 0x1L;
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
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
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

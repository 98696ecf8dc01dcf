/*
 * Implements the tab bar binding: a static table maps the included title bar and four id-bearing
 * views to slots of the bindings array, the constructor hands those slots to the base class, and
 * each rebind forwards the activity into the title bar's binding. Dirty bit 0x2 marks an activity
 * change and 0x4 a full invalidation, which also cascades into the title bar.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.common.view.BoldSupportPagerSlidingTabStrip;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.EasyViewPager;
import com.ss.android.garage.BR;

public final class TabBarBindingImpl extends TabBarBinding {

  private long mDirtyFlags = -1;
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The include at root slot 0 fills binding slot 1 with the title bar layout; the four ids
    // below fill slots 2 to 5.
    sIncludes.setIncludes(0
        , new String[] {"title_bar_databinding"}
        , new int[] {1}
        , new int[] {R.layout.title_bar_databinding});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lt, 2);
    sViewsWithIds.put(R.id.lu, 3);
    sViewsWithIds.put(R.id.bd, 4);
    sViewsWithIds.put(R.id.lv, 5);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public TabBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes tabLeftText and slot 2 tabRightText, following the id table above.
    super(bindingComponent, root, (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.ss.android.article.common.view.BoldSupportPagerSlidingTabStrip) bindings[4]
        , (ActivityTextBinding) bindings[1]
        , (com.ss.android.basicapi.ui.view.EasyViewPager) bindings[5]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included title bar counts as pending for this binding too.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    android.app.Activity activity = this.activity;

    // The title bar is marked hidden only on a full invalidation, not on a plain activity change.
    if ((dirtyFlags & 0x4L) != 0) {
        this.titleBar.markHidden();
    }
    // Example: after setActivity the flags are 0x2, so markHidden is skipped but 0x2 & 0x6 passes
    // the activity on.
    if ((dirtyFlags & 0x6L) != 0) {
        this.titleBar.setActivity(activity);
    }
    // Runs the title bar's own pending bindings now so it updates in the same pass.
    executeBindingsOn(this.titleBar);
  }

  @Override
  public final void setActivity(@Nullable Activity activity) {

    this.activity = activity;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      if (BR.activity == variableId) {
          setActivity((Activity) variable);
      } else {
          return false;
      }
      return true;
  }
}

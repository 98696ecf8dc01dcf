/*
 * Binds a FollowGuideClickHandler to three clickable views. setItem stores the handler, sets dirty
 * bit 0x1 and requests a rebind, and invalidateAll sets 0x2. When either bit is set,
 * executeBindings wraps the handler in three reusable listener objects. actionIcon then calls
 * onCloseButtonClick, container calls onBlankAreaClick and nameText calls onFollowClick, and a
 * null handler clears all three listeners.
 */
package com.ss.android.article.base.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.article.base.NotifyIds;
import com.ss.android.article.base.feature.pgc.PgcFollowGuideDialog.FollowGuideClickHandler;
import com.ss.android.autoprice.R;
import com.ss.android.helper.ActivityViewHelper;

public final class PgcItemBindingImpl extends PgcItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Fixes slots 3 to 6 of the seven-slot array that mapBindings fills; slots 0 to 2, the
   * container, actionIcon and nameText, are filled without an entry here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      // As the constructor's casts show, a8_ gives the avatar, a8a moreIcon, a8b timeText and a8c
      // titleText.
      sViewsWithIds.put(R.id.a8_, 3);
      sViewsWithIds.put(R.id.a8a, 4);
      sViewsWithIds.put(R.id.a8b, 5);
      sViewsWithIds.put(R.id.a8c, 6);
  }

  /**
   * Every bit is set until the constructor's invalidateAll replaces this with 0x2; the 0x3 mask
   * covers both, so the first pass binds the listeners.
   */
  private long mDirtyFlags = -1L;

  /**
   * The three listeners are created on the first non-null item and then reused; later rebinds only
   * swap the item inside them.
   */
  private ActionClickListener mActionListener;

  private FollowClickListener mFollowListener;

  private LikeClickListener mLikeListener;

  public PgcItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PgcItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order follows the base constructor, not the slots: moreIcon is slot 4 but the
    // second view argument.
    super(bindingComponent, root, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[4], (android.widget.RelativeLayout) bindings[0], (com.facebook.drawee.view.SimpleDraweeView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[5]
      );
    // Only the three views in slots 0 to 2 have their tags cleared.
    this.actionIcon.setTag(null);
    this.container.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock keeps a setItem that runs during binding for the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener followGuideClickHandlerOnCloseButtonClickAndroidViewViewOnClickListener = null;
    com.ss.android.article.base.feature.pgc.PgcFollowGuideDialog.FollowGuideClickHandler item = this.item;
    android.view.View.OnClickListener followGuideClickHandlerOnFollowClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener followGuideClickHandlerOnBlankAreaClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // null != item
        boolean itemJavaLangObjectNull = false;
        // item.onCloseButtonClick
        ActionClickListener itemOnCloseButtonClickAndroidViewViewOnClickListener = null;
        // item.onCloseButtonClick
        com.ss.android.article.base.databinding.PgcItemBindingImpl.ActionClickListener itemOnCloseButtonClickAndroidViewViewOnClickListenerSetItem = null;
        // item.onFollowClick
        FollowClickListener itemOnFollowClickAndroidViewViewOnClickListener = null;
        // item.onBlankAreaClick
        LikeClickListener itemOnBlankAreaClickAndroidViewViewOnClickListener = null;
        // item.onFollowClick
        com.ss.android.article.base.databinding.PgcItemBindingImpl.FollowClickListener itemOnFollowClickAndroidViewViewOnClickListenerSetItem = null;
        // item.onBlankAreaClick
        com.ss.android.article.base.databinding.PgcItemBindingImpl.LikeClickListener itemOnBlankAreaClickAndroidViewViewOnClickListenerSetItem = null;

        // When item is null every listener local stays null, so the three views lose their click
        // listeners.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            if (mActionListener == null) {
                mActionListener = new ActionClickListener();
            }
            itemOnCloseButtonClickAndroidViewViewOnClickListener = mActionListener;

            // For a non-null item, setItem returns the shared listener itself.
            itemOnCloseButtonClickAndroidViewViewOnClickListenerSetItem = itemOnCloseButtonClickAndroidViewViewOnClickListener.setItem(item);
            if (mFollowListener == null) {
                mFollowListener = new FollowClickListener();
            }
            itemOnFollowClickAndroidViewViewOnClickListener = mFollowListener;

            itemOnFollowClickAndroidViewViewOnClickListenerSetItem = itemOnFollowClickAndroidViewViewOnClickListener.setItem(item);
            if (mLikeListener == null) {
                mLikeListener = new LikeClickListener();
            }
            itemOnBlankAreaClickAndroidViewViewOnClickListener = mLikeListener;

            itemOnBlankAreaClickAndroidViewViewOnClickListenerSetItem = itemOnBlankAreaClickAndroidViewViewOnClickListener.setItem(item);
        }
        if (itemJavaLangObjectNull) {
            followGuideClickHandlerOnCloseButtonClickAndroidViewViewOnClickListener = itemOnCloseButtonClickAndroidViewViewOnClickListenerSetItem;
            followGuideClickHandlerOnFollowClickAndroidViewViewOnClickListener = itemOnFollowClickAndroidViewViewOnClickListenerSetItem;
            followGuideClickHandlerOnBlankAreaClickAndroidViewViewOnClickListener = itemOnBlankAreaClickAndroidViewViewOnClickListenerSetItem;
        }
    }
    // Uses the same bits as the block above, so every pass that rebuilds the listeners also
    // reattaches them.
    if ((dirtyFlags & 0x3L) != 0) {
        ActivityViewHelper.setOnClickListener(this.actionIcon, followGuideClickHandlerOnCloseButtonClickAndroidViewViewOnClickListener);
        ActivityViewHelper.setOnClickListener(this.container, followGuideClickHandlerOnBlankAreaClickAndroidViewViewOnClickListener);
        ActivityViewHelper.setOnClickListener(this.nameText, followGuideClickHandlerOnFollowClickAndroidViewViewOnClickListener);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Replaces any pending bits; 0x2 alone is enough, because executeBindings reads item again
      // from the field.
      mDirtyFlags = 0x2L;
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the item id is accepted; any other id returns false.
    if (NotifyIds.item == variableId) {
      setItem((com.ss.android.article.base.feature.pgc.PgcFollowGuideDialog.FollowGuideClickHandler) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public final void setItem(@Nullable com.ss.android.article.base.feature.pgc.PgcFollowGuideDialog.FollowGuideClickHandler item) {
    // Stored before the bit is set, so the rebind reads the new handler.
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(NotifyIds.item);
    super.requestRebind();
  }

  /**
   * Holds the last non-null item it was given and forwards clicks to onFollowClick. onClick relies
   * on item being set, which holds because the binding attaches the listener only after handing it
   * a non-null item.
   */
  public static final class FollowClickListener implements android.view.View.OnClickListener{
      private FollowGuideClickHandler item;

      /**
       * Returns null for a null item, so the result can be attached directly and clear the view's
       * listener.
       */
      public final FollowClickListener setItem(FollowGuideClickHandler item) {
          this.item = item;
          return (item == null) ? null : this;
      }

      @Override
      public final void onClick(android.view.View arg0) {
          this.item.onFollowClick();
      }
  }

  /**
   * Forwards clicks to onCloseButtonClick; the binding attaches it to actionIcon.
   */
  public static final class ActionClickListener implements android.view.View.OnClickListener{
      private FollowGuideClickHandler item;

      public final ActionClickListener setItem(FollowGuideClickHandler item) {
          this.item = item;
          return (item == null) ? null : this;
      }

      @Override
      public final void onClick(android.view.View arg0) {
          this.item.onCloseButtonClick();
      }
  }

  /**
   * Forwards clicks to onBlankAreaClick; the binding attaches it to the container.
   */
  public static final class LikeClickListener implements android.view.View.OnClickListener{
      private FollowGuideClickHandler item;

      public final LikeClickListener setItem(FollowGuideClickHandler item) {
          this.item = item;
          return (item == null) ? null : this;
      }

      @Override
      public final void onClick(android.view.View arg0) {
          this.item.onBlankAreaClick();
      }
  }
}

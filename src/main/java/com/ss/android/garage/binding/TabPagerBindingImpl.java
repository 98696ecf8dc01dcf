/*
 * Binds the tab pager layout, whose one expression passes the activity to
 * RecyclerBindingAdapter.bindActivity for the image view at slot 1. setActivity sets dirty bit 0x1
 * and invalidateAll sets bit 0x2. executeBindings clears the flags under the lock and calls
 * bindActivity when either bit is set, so the first pass applies the activity even while it is
 * still null.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.common.view.BoldSupportPagerSlidingTabStrip;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.binding.RecyclerBindingAdapter;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.garage.BR;

public final class TabPagerBindingImpl extends TabPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 come from this table, and slots 0 and 1 are the tagged root layout and
        // image view.
        sViewsWithIds.put(R.id.l7, 2);
        sViewsWithIds.put(R.id.bd, 3);
        sViewsWithIds.put(R.id.ir, 4);
        sViewsWithIds.put(R.id.j5, 5);
        sViewsWithIds.put(R.id.j6, 6);
    }

    /**
     * Bit 0x1 marks a changed activity and 0x2 a full invalidation; -1 keeps every bit set until
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Kept privately because the base class has no field for it; it is the only view that
     * executeBindings updates.
     */
    @NonNull
    private final ImageView imageView;

    public TabPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the two tagged views plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds
        ));
    }

    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: slot 5 becomes
        // the empty view and slot 2 the container.
        super(bindingComponent, root, (CommonEmptyView) bindings[5],
                (LoadingFlashView) bindings[6], (RelativeLayout) bindings[2],
                (BoldSupportPagerSlidingTabStrip) bindings[3],
                (SSViewPager) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped, but 0x2 alone still
            // passes the 0x3 test and rebinds with the current activity.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setActivity(@Nullable Activity activity) {
        this.activity = activity;
        synchronized (this) {
            // Sets only the activity bit; a later invalidateAll before the pass would replace it
            // with 0x2, which still leads to the same bindActivity call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under the lock makes a setter that runs during
            // execution mark the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        final Activity activity = this.activity;

        // 0x3 matches either bit. For example, setActivity gives 0x1, and 0x1 & 0x3 = 0x1, so the
        // image view gets the new activity.
        if ((dirtyFlags & 0x3L) != 0) {

            RecyclerBindingAdapter.bindActivity(this.imageView, activity);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the activity id is handled and returns true; a value that is not an Activity throws
        // on the cast.
        if (BR.activity == variableId) {
            setActivity((Activity) variable);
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

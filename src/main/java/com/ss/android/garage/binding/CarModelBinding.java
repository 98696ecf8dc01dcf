/*
 * Binds a car model screen layout of 22 views to a single Activity variable. The constructor pulls
 * each view out of the layout by slot and hands all but the image view to CarModelBindingBase.
 * Only the image view takes part in binding. setActivity sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings clears the bits under lock. If either bit was set, it passes the activity to
 * RecyclerBindingAdapter.bindActivity for the image view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.binding.RecyclerBindingAdapter;
import com.ss.android.garage.BR;

public final class CarModelBinding extends CarModelBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 to 21 are found by view id. Slots 0 and 1, the root layout and the image view,
        // come from the layout's binding tags.
        sViewsWithIds.put(R.id.iq, 2);
        sViewsWithIds.put(R.id.ir, 3);
        sViewsWithIds.put(R.id.ha, 4);
        sViewsWithIds.put(R.id.is, 5);
        sViewsWithIds.put(R.id.bd, 6);
        sViewsWithIds.put(R.id.it, 7);
        sViewsWithIds.put(R.id.iu, 8);
        sViewsWithIds.put(R.id.iv, 9);
        sViewsWithIds.put(R.id.ix, 10);
        sViewsWithIds.put(R.id.iy, 11);
        sViewsWithIds.put(R.id.iw, 12);
        sViewsWithIds.put(R.id.iz, 13);
        sViewsWithIds.put(R.id.j0, 14);
        sViewsWithIds.put(R.id.j1, 15);
        sViewsWithIds.put(R.id.j2, 16);
        sViewsWithIds.put(R.id.j3, 17);
        sViewsWithIds.put(R.id.ie, 18);
        sViewsWithIds.put(R.id.j4, 19);
        sViewsWithIds.put(R.id.j5, 20);
        sViewsWithIds.put(R.id.j6, 21);
    }

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final ImageView imageView;

    public CarModelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 is the slot count: the root, the image view and the twenty views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private CarModelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick views by slot, so each slot number must match the static block and the
        // argument order must match the base constructor's parameters. A slot holding another view
        // type fails here with a ClassCastException.
        super(bindingComponent, root, (TextView) bindings[13], (com.ss.android.garage.view.CarModelDragViewLayout) bindings[2], (com.ss.android.article.base.feature.feed.ui.CommonEmptyView) bindings[20], (TextView) bindings[5], (LinearLayout) bindings[15], (com.ss.android.view.VisibilityDetectableView) bindings[14], (LinearLayout) bindings[9], (RelativeLayout) bindings[7], (com.ss.android.common.ui.view.LoadingFlashView) bindings[21], (RelativeLayout) bindings[8], (RelativeLayout) bindings[0], (PagerSlidingTabStrip) bindings[6], (RelativeLayout) bindings[4], (TextView) bindings[17], (TextView) bindings[16], (TextView) bindings[10], (TextView) bindings[18], (TextView) bindings[11], (TextView) bindings[12], (ImageView) bindings[19], (com.ss.android.garage.view.OutViewPager) bindings[3]);
        this.imageView = (ImageView) bindings[1];
        // Clears the tags that mapBindings used to locate the image view and the root layout.
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment, because 0x2 alone already forces the image view to be bound in
            // executeBindings.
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
            // Marks only the activity bit. Until executeBindings runs, hasPendingBindings returns
            // true.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a setActivity call made during the
            // pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Activity acti = activity;

        // The mask 0x3 covers the activity bit 0x1 and the full-refresh bit 0x2, so either a new
        // activity or invalidateAll rebinds. For example, flags 0x1 & 0x3 equals 0x1, which is
        // nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            RecyclerBindingAdapter.bindActivity(this.imageView, acti);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.activity is refused with false. A non-Activity object passed under
        // BR.activity throws ClassCastException at the cast.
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

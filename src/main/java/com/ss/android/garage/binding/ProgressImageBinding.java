/*
 * Binds a layout with a photo view, a progress bar and a container to an Activity. The photo
 * view's click listener becomes a BackPressClickListener built from that activity. setActivity
 * sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears both bits under lock
 * and, if either was set, installs a new listener.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;
import com.ss.android.garage.BR;
import com.ss.android.garage.view.MaskDraweeImageView;

public final class ProgressImageBinding extends ProgressImageBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The progress bar and the container are found by id as slots 2 and 3. The root (slot 0)
        // and the photo view (slot 1) come from binding tags.
        sViewsWithIds.put(R.id.j_, 2);
        sViewsWithIds.put(R.id.ja, 3);
    }

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final RelativeLayout rootLayout;

    public ProgressImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, cast to their view types in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProgressImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaskDraweeImageView) bindings[1], (ProgressBar) bindings[2], (LinearLayout) bindings[3]);
        // Clears the binding tag that mapBindings used to find the photo view. The root's tag is
        // cleared just below.
        this.photoView.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough, because 0x2 alone passes the 0x3 mask in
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
            // Marks only the activity bit. The listener is replaced on the next binding pass, not
            // here.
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
            // Reads and clears the flags in one locked step, so an activity set during the pass
            // triggers another pass.
            mDirtyFlags = 0;
        }
        Activity acti = activity;

        // The mask 0x3 is the activity bit 0x1 or the full-refresh bit 0x2. For example, after
        // setActivity the flags are 0x1, and 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            if (this.photoView != null) {
                // A new listener is built on every pass from the current activity. That activity
                // is null if setActivity has not been called.
                this.photoView.setMyOnClickListener(new BackPressClickListener(acti));
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.activity returns false. A non-Activity object passed under
        // BR.activity fails at the cast.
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

/*
 * Binds a layout to two values: an Activity and a hidden flag. The layout has a root
 * RelativeLayout, a title TextView, a divider view and a subtitle TextView. setActivity and
 * markHidden store a value, set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears the bits under the lock and pushes only the changed values: the activity goes
 * to the title through RecyclerBindingAdapter.bindActivity, and the flag goes to the divider's
 * visibility. Bit 0x1 marks hidden, 0x2 marks activity and 0x4 marks everything.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.binding.RecyclerBindingAdapter;
import com.ss.android.garage.BR;

public final class ActivityDividerBinding extends ActivityTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bt, 3);
    }

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View divider;

    public ActivityDividerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a four-slot array: 0 is the root layout, 1 the title, 2 the divider
        // and 3 the subtitle. This matches the casts in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityDividerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[3]);
        this.titleView.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        divider = (View) bindings[2];
        divider.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass, so both the divider and the title get their
        // initial values.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, because 0x4 alone already makes executeBindings
            // treat both values as changed.
            mDirtyFlags = 0x4L;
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
    public final void markHidden() {
        // Only ever sets hidden to true; nothing in this class sets it back to false.
        this.hidden = true;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hidden);
        super.requestRebind();
    }

    @Override
    public final void setActivity(@Nullable Activity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the bits in one locked step. A change made while binding runs
            // therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hide = hidden;
        Activity acti = activity;

        int dividerViewDividerAndroidVisibility = 0;

        // The mask 0x5 is the hidden bit 0x1 or the full-refresh bit 0x4. For example, after
        // invalidateAll the flags are 0x4, so 0x4 & 0x5 is nonzero and the divider is updated.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (hide) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // The divider is gone when hidden is true and shown otherwise.
            dividerViewDividerAndroidVisibility = hide ? View.GONE : View.VISIBLE;
        }
        // The mask 0x6 is the activity bit 0x2 or the full-refresh bit 0x4. A markHidden call
        // alone sets only 0x1, so the title is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            RecyclerBindingAdapter.bindActivity(this.titleView, acti);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.divider.setVisibility(dividerViewDividerAndroidVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the activity variable is accepted through this generic setter, and any other id
        // returns false. The hidden flag changes only through markHidden.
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

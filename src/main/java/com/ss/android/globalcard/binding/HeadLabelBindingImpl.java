/*
 * Binds a HeadLabel's name into the header's label text. Each setter stores its variable, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock and writes the text once. The text is filled only when a presenter is set,
 * so a label with no presenter gets null text.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.BR;
import com.ss.android.globalcard.bean.HeadLabel;
import com.ss.android.globalcard.binding2.MotorCardUtils;

public final class HeadLabelBindingImpl extends HeadLabelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the views with no binding expression to slots 2 to 4 of the bindings array.
     * Slots 0 and 1, which are not listed, hold the bound container and text label.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks the presenter, bit 2 the head label and bit 4 a full invalidation. Any bit
     * within mask 7 triggers the text update.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.a5b, 2);
        sViewsWithIds.put(R.id.a5c, 3);
        sViewsWithIds.put(R.id.a5d, 4);
    }

    public HeadLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array from the inflated root, and the private constructor
        // then unpacks it into the base-class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HeadLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[3], (ImageView) bindings[4], (ImageView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        // The tags on the two bound views are cleared once mapping has read them.
        this.layoutContainer.setTag(null);
        this.textLabel.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 set above with the single invalidate bit 4 and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // com.ss.android.globalcard.binding.HeadLabelBinding
    public final void setPresenter(@Nullable MotorCardUtils presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override // com.ss.android.globalcard.binding.HeadLabelBinding
    public final void setHeadLabel(@Nullable HeadLabel headLabel) {
        this.mHeadLabel = headLabel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.headLabel);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected final void executeBindings() {
        String labelText;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared under the lock before the variables are read. A setter that
            // runs during this pass therefore marks new bits and causes another pass.
            this.mDirtyFlags = 0L;
        }
        MotorCardUtils motorCardUtils = this.mPresenter;
        HeadLabel headLabel = this.mHeadLabel;
        long anyDirty = dirtyFlags & 7;
        // Example: with a presenter set and a HeadLabel whose name is null or empty, the text
        // becomes an empty string. With no presenter it becomes null, whatever the label holds.
        if (anyDirty != 0 && motorCardUtils != null) {
            labelText = (headLabel == null || TextUtils.isEmpty(headLabel.name)) ? "" : headLabel.name;
        } else {
            labelText = null;
        }
        if (anyDirty != 0) {
            TextViewBindingAdapter.setText(this.textLabel, labelText);
        }
    }

    /**
     * Returns true only for the two known variable ids. A value of the wrong type for a matching
     * id fails with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((MotorCardUtils) variable);
        } else if (BR.headLabel == variableId) {
            setHeadLabel((HeadLabel) variable);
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
